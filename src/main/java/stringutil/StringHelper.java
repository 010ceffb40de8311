package stringutil;

import java.util.List;

public final class StringHelper {
    private StringHelper() {
    }

    /** Null check on the picked uris; throws NullPointerException if the list is null. */
    public static void handleUris(List<?> uris) {
        if (uris == null) {
            throw new NullPointerException("uris");
        }
    }
}
