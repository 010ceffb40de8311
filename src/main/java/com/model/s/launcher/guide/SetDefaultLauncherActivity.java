package com.model.s.launcher.guide;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.model.s.launcher.LauncherSetting;
import com.model.s10.launcher.R;

/**
 * Asks the user to make this launcher the default home app.
 */
public class SetDefaultLauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_default_launcher_layout);
        findViewById(R.id.set_default_launcher_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LauncherSetting.makeDefaultLauncherPre(SetDefaultLauncherActivity.this);
                finish();
            }
        });
        findViewById(R.id.set_default_launcher_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
