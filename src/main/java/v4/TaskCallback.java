package v4;

/**
 * Called when a background task finishes, with its result text.
 */
public interface TaskCallback {
    void back(String result);
}
