package errors;

import android.util.Log;

/**
 * Where errors that are caught and not otherwise handled end up: they are logged.
 */
public class ErrorHandler {
    public static void handle(Throwable e) {
        Log.w("ErrorHandler", e);
    }
}
