package lifecycle;

/**
 * Told when the work it waits for has gone idle.
 */
public interface EventItem {
    void onIdle();
}
