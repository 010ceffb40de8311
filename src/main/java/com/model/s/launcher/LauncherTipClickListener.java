package com.model.s.launcher;

import android.view.View;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s10.launcher.R;

/**
 * Handles the overview tip buttons; mode picks the action, and any mode other than 0 or 1 starts
 * voice input.
 */
final class LauncherTipClickListener implements View.OnClickListener {
    final Launcher outer;
    public final int mode;
    private FolderDelayedRunnable wallpaperRunnable;

    public LauncherTipClickListener(Launcher outer, int mode) {
        this.mode = mode;
        this.outer = outer;
    }

    @Override
    public void onClick(final View v) {
        switch (mode) {
            case 0: {
                MaterialDialog dialog = new MaterialDialog(outer);
                dialog.setTitle(R.string.overview_tips_title);
                dialog.setMessage(R.string.overview_tips_content);
                // The only button on the tips dialog is the acknowledgement.
                dialog.setPositiveButton(R.string.got_it, new DialogDismissClickListener(dialog, 2));
                dialog.show();
            }
            break;

            case 1: {
                // Runs after SCALE_ANIMATION_DELAYED instead of at once, so the press animation on
                // the tapped view plays first.
                if (wallpaperRunnable == null) wallpaperRunnable = new FolderDelayedRunnable(this, 11);
                FolderDelayedRunnable runnable = wallpaperRunnable;
                Launcher launcher = outer;
                launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
                launcher.getWindow().getDecorView().getHandler()
                        .postDelayed(runnable, Launcher.SCALE_ANIMATION_DELAYED);
            }
            break;

            default:
                outer.startVoice();
                break;
        }
    }
}
