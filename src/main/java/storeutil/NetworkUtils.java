package storeutil;

/**
 * Switches of the theme preview screen.
 */
public final class NetworkUtils {
    /** Shows the "more" button that opens the icon-shape settings of the previewed theme. */
    public static boolean showExtraButton = true;
}
