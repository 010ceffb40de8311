package controlcenter;

import android.os.Handler;
import android.os.Looper;

import v4.TaskCallback;

/**
 * Holds a control-centre or sidebar panel for the callbacks that act on it; kind says what the
 * panel is. As a TaskCallback of kind 6 (the sidebar), the end of the background load takes the
 * sidebar's loading spinner away and shows its edge shade on the main thread (UiActionRunnable 9).
 */
public class ControlCenterHolder implements TaskCallback, Runnable {
    public Object panel;
    public final int kind;

    public ControlCenterHolder(Object panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void back(String result) {
        new Handler(Looper.getMainLooper()).post(this);
    }

    @Override
    public void run() {
        if (kind == 6) {
            new app.actions.UiActionRunnable(this, 9).run();
        }
    }
}
