/*
 * Closes an input or output stream, skipping null and printing rather than rethrowing an
 * IOException, so callers can close in finally blocks without extra handling.
 */
package streams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Closes streams quietly; null is allowed. */
public final class StreamUtils {
    private StreamUtils() {
    }

    public static void closeInput(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                // The failure is only printed.
                e.printStackTrace();
            }
        }
    }

    public static void closeOutput(OutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
