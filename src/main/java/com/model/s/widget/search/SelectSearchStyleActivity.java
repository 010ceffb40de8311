package com.model.s.widget.search;

import android.app.Activity;
import android.os.Bundle;

import app.actions2.ActionClickListener;
import com.model.s10.launcher.R;

/**
 * Lets the user choose the style of a search widget (extra "appWidgetId"; "is_drop_widget" when
 * it was just dropped on the workspace). A tap on a style saves it and tells the launcher to
 * build the widget view.
 */
public class SelectSearchStyleActivity extends Activity {
    public int widgetId;
    public boolean isDropWidget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_search_style_activity);
        widgetId = getIntent().getIntExtra("appWidgetId", -1);
        isDropWidget = getIntent().getBooleanExtra("is_drop_widget", false);
        // Any kind above 25 is the style choice of ActionClickListener.
        ActionClickListener listener = new ActionClickListener(this, 26);
        findViewById(R.id.enhanced_search_style).setOnClickListener(listener);
        findViewById(R.id.google_search_style).setOnClickListener(listener);
    }
}
