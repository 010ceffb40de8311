package app.sidebar;

/**
 * Refresh step of the sidebar world clock (kind 9): binds the dial images once the layout is
 * there and redraws the hands at once.
 */
public final class WorldClockRefreshRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public WorldClockRefreshRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 9:
            default:
                IosClockWidget widget = (IosClockWidget) target;
                widget.bindViews();
                widget.clockTicker.run();
                widget.shouldUpdate = false;
                break;
        }
    }
}
