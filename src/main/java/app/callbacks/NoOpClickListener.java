/*
 * Click listener that accepts any type but takes no action on click; both switch branches and the
 * private view helpers have empty bodies.
 */
package app.callbacks;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    public final int type;

    public NoOpClickListener(int type) {
        this.type = type;
    }

    private void hideView(View view) {}
    private void showView(View view) {}

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:

            break;
            default:

        }
    }
}
