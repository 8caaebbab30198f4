/*
 * An immutable holder of the frame buffer a code was decoded from, with its format and rotation,
 * all fixed at construction and read as public fields.
 */
package scanner;

import imaging.FrameBuffer;

/** The camera frame a code was read from, with its image format and rotation in degrees. */
public class SourceData {
    public final FrameBuffer frame;
    public final int imageFormat;
    public final int rotation;

    public SourceData(FrameBuffer frame, int imageFormat, int rotation) {
        this.frame = frame;
        this.imageFormat = imageFormat;
        this.rotation = rotation;
    }
}
