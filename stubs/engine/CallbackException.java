package engine;

/** Stand-in for Glide's internal CallbackException: wraps what a resource callback threw. */
public final class CallbackException extends RuntimeException {
    public CallbackException(Throwable cause) {
        super("Unexpected exception thrown by non-Glide code", cause);
    }
}
