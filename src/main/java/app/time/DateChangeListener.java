package app.time;

/**
 * Receives the clock broadcasts that TimeTickRegistry fans out.
 */
public interface DateChangeListener {
    void onDateChange();

    void onTimeChange();

    void onTimeTick();

    void removeSecondUpdate();
}
