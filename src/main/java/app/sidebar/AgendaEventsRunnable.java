package app.sidebar;

/**
 * UI-thread step posted by the calendar loader when the day has events (kind 6): the agenda list
 * is redrawn and shown from its first row.
 */
public final class AgendaEventsRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public AgendaEventsRunnable(Object target, int kind) {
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
                widget.scheduleList.scrollToPosition(0);
                break;
        }
    }
}
