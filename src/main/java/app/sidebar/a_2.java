package app.sidebar;

/**
 * Delayed sidebar step. Kind 1: SuggestionsWidget reloads its suggestions in the background.
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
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
