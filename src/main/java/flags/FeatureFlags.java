package flags;

/**
 * Switches for optional behaviour, read where that behaviour is decided.
 */
public final class FeatureFlags {
    /** Debug features; off in a normal build. */
    public static boolean enabled = false;
}
