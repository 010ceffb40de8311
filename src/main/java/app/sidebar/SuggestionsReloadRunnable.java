package app.sidebar;

/**
 * Delayed sidebar step. Kind 1: SuggestionsWidget reloads its suggestions in the background.
 */
public final class SuggestionsReloadRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public SuggestionsReloadRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
            default:
                new SuggestionLoadTask((SuggestionsWidget) target).execute();
                break;
        }
    }
}
