package app.callbacks;

import app.time.DateChangeListener;

/**
 * Posted by DateChangeReceiver for every clock broadcast other than a date change (kind 8): the
 * listener redraws its time.
 */
public final class TickRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public TickRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 8:
            default:
                ((DateChangeListener) target).onTimeChange();
        }
    }
}
