package scanner;

import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultMetadataType;

/** A scanned code and the frame it came from (sourceData is null when there is no frame). */
public class ScanResult {
    public final Decoded result;
    public final SourceData sourceData;

    public ScanResult(Decoded result, SourceData sourceData) {
        this.result = result;
        this.sourceData = sourceData;
    }

    /** The decoded code: text a, raw bytes b, format d, metadata e. */
    public static class Decoded {
        public final String a;
        public byte[] b;
        public final BarcodeFormat d;
        public Map<ResultMetadataType, Object> e;

        public Decoded(String text, BarcodeFormat format) {
            this.a = text;
            this.d = format;
        }
    }
}
