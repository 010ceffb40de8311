package com.model.s.launcher.guide;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.model.s.launcher.LauncherAppState;
import com.model.s.launcher.setting.data.SettingData;

/**
 * The first-run guide, started once the welcome terms are accepted: the theme page, then the
 * icon-shape page for the chosen theme, then the ask to be the default Home app. Each page's "goto"
 * button calls onClick here.
 */
public class GuideActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new ThemeSelectFragment()).commit();
        }
    }

    @Override
    public void onClick(View v) {
        Fragment page = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (page instanceof ThemeSelectFragment) {
            // The chosen theme becomes the launcher's; its icons are drawn again for it.
            ThemeSelectFragment$ThemeInfo theme = ((ThemeSelectFragment) page).getThemeSelected();
            SettingData.setThemePackageName(this, theme.themePkg);
            LauncherAppState.getInstance(this).getIconCache().setThemePackage(theme.themePkg);
            ThemeIconShapeFragment shapes = new ThemeIconShapeFragment();
            shapes.setThemeInfo(theme);
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, shapes).commit();
        } else {
            startActivity(new android.content.Intent(this, SetDefaultLauncherActivity.class));
            finish();
        }
    }
}
