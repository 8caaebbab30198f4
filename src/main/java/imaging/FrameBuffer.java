/*
 * An immutable holder of a frame's bytes with its width and height. data is built from a byte
 * array but typed Object, so readers must cast it.
 */
package imaging;

/** A raw camera frame: the image bytes in data, with its size. */
public class FrameBuffer {
    public final Object data;
    private final int width;
    private final int height;

    public FrameBuffer(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
