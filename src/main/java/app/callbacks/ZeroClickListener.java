/*
 * Click listener whose id picks the action. Ids 0 and 1 call empty handlers, so the click is
 * consumed with no effect. Any other id sends media key code 87 through MusicPlayComponentView.
 */
package app.callbacks;

import android.view.View;

import musicplayer.MusicPlayComponentView;

public final class ZeroClickListener implements View.OnClickListener{
    public final int id;
    public ZeroClickListener(int id) {
        this.id = id;
    }

    private void onSecondaryTap(View view) {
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
                MusicPlayComponentView.sendMediaKey(87);
                return;
        }
    }

    private void onPrimaryTap(View view) {
    }
}
