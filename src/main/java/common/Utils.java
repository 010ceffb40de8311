package common;

/** Hex digits for writing bytes as text. */
public final class Utils {
    public static final char[] CHARS = "0123456789abcdef".toCharArray();

    private Utils() {
    }
}
