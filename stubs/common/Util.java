// Stand-in for an internal class of the image-loading library (private there, so the code
// cannot use the real one), with only the members the code uses.
package common;

public class Util {
    /** The hexadecimal digits, for writing bytes as text. */
    public static final char[] CHAR_TABLE = "0123456789abcdef".toCharArray();
}
