package rahmen;

/**
 * Shared settings of the photo-frame screens.
 */
public final class RahmenConfig {
    /** Crop mode handed to the crop screen: 0 crops one photo into the chosen frame. */
    public static int mode = 0;
    /** Counts the frame updates broadcast by the crop screen. */
    public static int updateCount = 0;

    private RahmenConfig() {
    }
}
