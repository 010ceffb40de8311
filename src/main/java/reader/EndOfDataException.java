package reader;

import java.io.IOException;

/** The header ended before the bytes asked for. */
public final class EndOfDataException extends IOException {
    public EndOfDataException() {
        super("Unexpectedly reached end of a file");
    }
}
