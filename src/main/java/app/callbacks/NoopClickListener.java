/*
 * Click listener whose id picks one of two tap handlers. Both handlers are empty, and any other id
 * returns at once, so every click is consumed with no effect.
 */
package app.callbacks;

import android.view.View;

public final class NoopClickListener implements View.OnClickListener {
    public final int id;

    public NoopClickListener(int id) {
        this.id = id;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                this.onSecondaryTap(view);
                return;
            case 1:
                this.onPrimaryTap(view);
                return;
            default:
                return;
        }
    }

    private void onSecondaryTap(View view) {
    }

    private void onPrimaryTap(View view) {
    }
}
