package com.model.s.launcher.guide;

import android.app.Activity;
import android.os.Bundle;

import com.model.s.launcher.hide.HideClickListener;
import com.model.widget.flip.FlipClickListener;
import com.model.s10.launcher.R;

/**
 * Asks the user to make this launcher the default home app; the guide ends here.
 */
public class SetDefaultLauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_default_launcher_layout);
        findViewById(R.id.set_default_launcher_ok).setOnClickListener(new FlipClickListener(this, 6));
        findViewById(R.id.set_default_launcher_close).setOnClickListener(new HideClickListener(this, 11));
    }
}
