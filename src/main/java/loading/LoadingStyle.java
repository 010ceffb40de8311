package loading;

/** The animation a loading indicator draws. */
public enum LoadingStyle {
    /** Three dots that grow and shrink in turn. */
    BALL_PULSE
}
