package common;

/** Switch for the theme screens' network use; on unless turned off. */
public final class NetworkUtils {
    public static boolean enabled = true;

    private NetworkUtils() {
    }
}
