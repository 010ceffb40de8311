package render;

/**
 * A width and height in pixels, of a video frame or of a render target.
 */
public class ImageSize {
    public final int width;
    public final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
