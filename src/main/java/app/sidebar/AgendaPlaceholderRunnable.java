package app.sidebar;

/**
 * UI-thread step posted by the calendar loader when the day has no events (kind 6): the agenda
 * list is redrawn to show its placeholder row.
 */
public final class AgendaPlaceholderRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public AgendaPlaceholderRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6:
            default:
                AgendaWidget widget = (AgendaWidget) target;
                widget.scheduleAdapter.notifyDataSetChanged();
                break;
        }
    }
}
