package app.effect.finger;

/** One finger-trail particle: position, per-frame speed, picture and lifetime in ms. */
public final class Particle {
    public float x;
    public float y;
    public float speedX;
    public float speedY;
    public int bitmapIndex;
    /** 0 until the particle is first drawn. */
    public long startTime;
    public int elapsed;
    public int lifetime;

    /** Share of the lifetime used so far, 0 to 1. */
    public float progress() {
        return lifetime > 0 ? Math.min(1.0F, (float) elapsed / lifetime) : 1.0F;
    }
}
