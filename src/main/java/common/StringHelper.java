package common;

/**
 * Joins the parts of paths, actions and names.
 */
public final class StringHelper {
    /** The parts one after another; a null part is written as "null". */
    public static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /** A broadcast action of a package: the package name followed by the suffix. */
    public static String buildAction(String packageName, String suffix) {
        return packageName + suffix;
    }

    /** A numbered label: the prefix, a space and the number, e.g. "Theme 2". */
    public static String numbered(int number, String prefix) {
        return prefix + " " + number;
    }
}
