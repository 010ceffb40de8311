package com.model.s.widget.freestyle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.model.s10.launcher.R;

import app.callbacks.ClickHandler;

/**
 * First step of adding a free-style widget (extra "appWidgetId"): choose the ring or the heart
 * style, then set the widget up in FreeStyleSettingActivity. Its result is passed on.
 */
public class FreeStyleSelectStyleActivity extends Activity {
    public int appWidgetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_style_select_style_activity);
        appWidgetId = getIntent().getIntExtra("appWidgetId", 0);
        ClickHandler listener = new ClickHandler(this, 11);
        findViewById(R.id.ring_style).setOnClickListener(listener);
        findViewById(R.id.heart_style).setOnClickListener(listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == appWidgetId) {
            Intent result = new Intent();
            result.putExtra("appWidgetId", appWidgetId);
            setResult(resultCode, result);
            finish();
        }
    }
}
