package com.model.s.launcher.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.model.s10.launcher.R;

/**
 * The app chooser shown over the workspace: a list of apps and a "set as default" box that makes
 * the picked app replace the tapped shortcut.
 */
public class ChooseAppsLayout extends LinearLayout {
    private CheckBox mSetDefault;

    public ChooseAppsLayout(Context context) {
        super(context);
    }

    public ChooseAppsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mSetDefault = findViewById(R.id.choose_apps_set_default);
    }

    public boolean isSetDefault() {
        return mSetDefault != null && mSetDefault.isChecked();
    }
}
