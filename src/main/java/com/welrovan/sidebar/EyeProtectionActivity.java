/*
 * Keeps at most one tinted overlay window in the static sOverlay, which outlives this screen and
 * is the only record of whether the filter is on. The switch mirrors sOverlay when the screen is
 * created and resumed, and drives show or hide; the seek bar stores the strength and recolours a
 * live overlay. show reads the stored strength, so a level chosen while the filter is off takes
 * effect when it is next shown.
 */
package com.welrovan.sidebar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;

import com.model.s.launcher.PermissionDialogClickListener;
import com.model.s10.launcher.R;

/**
 * Eye protection: a warm, see-through layer over the whole screen that cuts blue light. It is
 * drawn in an overlay window, so the app needs the draw-over-apps permission; without it the
 * switch asks for it (PermissionDialogClickListener kind 5).
 */
public class EyeProtectionActivity extends Activity {
    public static final int overlayRequestCode = 2113;
    private static final String PREF_ENABLED = "pref_eye_protection_enabled";
    private static final String PREF_LEVEL = "pref_eye_protection_level";
    private static View sOverlay;

    private Switch mSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        mSwitch = new Switch(this);
        mSwitch.setText(R.string.eye_protection);
        // Set before the listener is attached, so the initial state fires no callback.
        mSwitch.setChecked(sOverlay != null);
        mSwitch.setOnCheckedChangeListener((button, checked) -> {
            if (checked && !canDrawOverlays(this)) {
                // Unticking here calls the listener again with checked false, which stores the
                // switch as off and calls hide, a no-op while no overlay exists.
                button.setChecked(false);
                new AlertDialog.Builder(this)
                        .setMessage(R.string.eye_protection_permission)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.ok, new PermissionDialogClickListener(this, 5))
                        .show();
                return;
            }
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(PREF_ENABLED, checked).apply();
            if (checked) {
                show(this);
            } else {
                hide(this);
            }
        });
        root.addView(mSwitch);
        SeekBar level = new SeekBar(this);
        level.setMax(100);
        level.setProgress(PreferenceManager.getDefaultSharedPreferences(this).getInt(PREF_LEVEL, 40));
        level.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PreferenceManager.getDefaultSharedPreferences(EyeProtectionActivity.this).edit()
                        .putInt(PREF_LEVEL, progress).apply();
                if (sOverlay != null) {
                    sOverlay.setBackgroundColor(filterColor(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        root.addView(level);
        setContentView(root);
    }

    private static boolean canDrawOverlays(Context context) {
        // Before Android M there is no runtime grant for this, so the check passes there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /** A warm amber whose strength grows with level (0-100). */
    private static int filterColor(int level) {
        // Level 40, the default, gives alpha 72; level 100 gives 180 of 255, so the tint never
        // becomes fully opaque.
        int alpha = (int) (level * 1.8f);
        return (alpha << 24) | 0x00FF8C00;
    }

    /** Puts the filter over the screen. */
    public static void show(Context context) {
        // Returning while an overlay exists keeps a second window from being added and lost to
        // sOverlay.
        if (sOverlay != null || !canDrawOverlays(context)) {
            return;
        }
        // The application context ties the window to the app rather than to the activity that
        // switched it on, so it stays after that activity finishes.
        Context app = context.getApplicationContext();
        View overlay = new View(app);
        overlay.setBackgroundColor(filterColor(PreferenceManager.getDefaultSharedPreferences(app).getInt(PREF_LEVEL, 40)));
        // Not focusable and not touchable, so keys and touches pass to the apps beneath; apps on
        // Android O and later can no longer add the older system overlay type, hence
        // TYPE_APPLICATION_OVERLAY there.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).addView(overlay, lp);
        sOverlay = overlay;
    }

    public static void hide(Context context) {
        if (sOverlay == null) {
            return;
        }
        ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).removeView(sOverlay);
        sOverlay = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Catches a change made elsewhere while paused; a differing state fires the listener,
        // which also writes the stored switch state.
        mSwitch.setChecked(sOverlay != null);
    }
}
