/*
 * An immutable pair of a decoded ZXing result and its source frame, both public and set once in
 * the constructor.
 */
package scanner;

import com.google.zxing.Result;

/** A scanned code and the frame it came from (sourceData is null when there is no frame). */
public class ScanResult {
    public final Result result;
    public final SourceData sourceData;

    public ScanResult(Result result, SourceData sourceData) {
        this.result = result;
        this.sourceData = sourceData;
    }
}
