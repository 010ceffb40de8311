package app.callbacks;

import android.view.KeyEvent;
import android.view.View;

/**
 * View.OnKeyListener that consumes no events (returns false).
 */
public final class NoOpKeyListener implements View.OnKeyListener {
    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Returning false lets the key event reach other handlers.
        return false;
    }
}
