package textutil;

/**
 * String-building helper shared by the calendar views.
 */
public final class StringHelper {
    private StringHelper() {
    }

    /** Appends value and then suffix to sb and returns the whole text. */
    public static String concat(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
}
