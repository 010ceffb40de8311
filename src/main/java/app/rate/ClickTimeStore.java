package app.rate;

/** When the user last left for the store page to rate the app (System.currentTimeMillis()). */
public final class ClickTimeStore {
    public static long lastClickTime;

    private ClickTimeStore() {
    }
}
