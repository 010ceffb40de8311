package com.model.s.launcher.guide;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RadioGroup;

import com.model.s10.launcher.R;

/**
 * The first-run quick setup: the user picks the desktop mode (0 with an app drawer, 1 with all
 * apps on the desktop), stored in "pref_desktop_mode".
 */
public class QuickSettingActivity extends Activity {
    /** The mode last chosen here. */
    public static int mode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quick_setting_layout);
        mode = PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_desktop_mode", 0);
        final RadioGroup group = findViewById(R.id.quick_setting_mode);
        group.check(mode == 1 ? R.id.quick_setting_mode_desktop : R.id.quick_setting_mode_drawer);
        findViewById(R.id.quick_setting_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode = group.getCheckedRadioButtonId() == R.id.quick_setting_mode_desktop ? 1 : 0;
                PreferenceManager.getDefaultSharedPreferences(QuickSettingActivity.this).edit()
                        .putInt("pref_desktop_mode", mode).apply();
                finish();
            }
        });
    }
}
