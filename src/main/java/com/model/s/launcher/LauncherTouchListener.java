package com.model.s.launcher;

import android.preference.PreferenceManager;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.model.s10.launcher.R;

/**
 * Adds press scaling for the overview buttons and optional haptic feedback on touch down.
 */
final class LauncherTouchListener implements View.OnTouchListener {
    final Launcher outer;

    public LauncherTouchListener(Launcher outer) {
        this.outer = outer;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only these buttons get the scale animation; every touched view can vibrate.
        if (v.getId() == R.id.add_button || v.getId() == R.id.wallpaper_button
                || v.getId() == R.id.widget_button || v.getId() == R.id.settings_button
                || v.getId() == R.id.kk_settings_button) {
            Launcher.onclickScaleAnimation(outer, v, event);
        }
        final Launcher launcher = outer;
        // ACTION_MASK removes the pointer index, so ACTION_DOWN matches however many fingers are
        // down.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN: {
            if (PreferenceManager.getDefaultSharedPreferences(launcher)
                    .getBoolean("pref_dock_enable_vibration", false)) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            }
        }
        break;
        }
        // Returning false leaves the touch unconsumed, so click handling still runs.
        return false;
    }
}
