package motion;

/** Loop timing of the picture motion: one cycle every duration ms from startTime (0 = restart). */
public final class ProgressState {
    public int duration = 10000;
    public long startTime;

    /** Where the loop is now, from 0 to 1; the first call after a restart starts the clock. */
    public float progress() {
        long now = System.currentTimeMillis();
        if (startTime == 0L) {
            startTime = now;
        }
        int d = Math.max(1, duration);
        return ((now - startTime) % d) / (float) d;
    }
}
