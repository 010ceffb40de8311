package frameutil;

/**
 * One pointer of a touch gesture: where it is now and where it was at the previous move.
 */
public final class TouchPoint {
    public float x;
    public float y;
    public float prevX;
    public float prevY;
    /** Set once the pointer has moved since it went down. */
    public boolean moved;

    public TouchPoint(float x, float y) {
        this.x = x;
        this.y = y;
        this.prevX = x;
        this.prevY = y;
    }
}
