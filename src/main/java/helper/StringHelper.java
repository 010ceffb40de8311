package helper;

public final class StringHelper {
    private StringHelper() {
    }

    /** Null check on a value handed over by a caller; throws NullPointerException if it is null. */
    public static void checkValue(Object value) {
        if (value == null) {
            throw new NullPointerException("value");
        }
    }
}
