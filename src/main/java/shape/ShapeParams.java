package shape;

/**
 * How a shaped icon is drawn: the width in pixels of the outline drawn along the shape (0 for
 * none).
 */
public class ShapeParams {
    public final int strokeWidth;

    public ShapeParams(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }
}
