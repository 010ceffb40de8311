/*
 * Does nothing on click for kind 0 and, for every other kind, sends media key code 88 through
 * MusicPlayComponentView.sendMediaKey.
 */
package app.jalraro.ui;

import android.view.View;

import musicplayer.MusicPlayComponentView;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;

    public ClickHandler(int kind) {
        this.kind = kind;
    }

    private void onClickIgnored(View view) {
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                break;
            default:
                MusicPlayComponentView.sendMediaKey(88);
                break;
        }
    }
}
