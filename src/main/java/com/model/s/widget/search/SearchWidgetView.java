package com.model.s.widget.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.model.s10.launcher.R;

import app.actions2.ActionClickListener;

/**
 * The search widget: a search bar in the style chosen on SelectSearchStyleActivity (kept in
 * "search_widget_pref" under the widget id), restyled when that screen broadcasts
 * "action_create_search_widget_view" for this id. A tap opens the launcher's search.
 */
public class SearchWidgetView extends TextView {
    public final int widgetId;
    private final BroadcastReceiver styleChosen = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getIntExtra("appWidgetId", -1) == widgetId) {
                applyStyle();
            }
        }
    };

    public SearchWidgetView(Context context, int widgetId) {
        super(context);
        this.widgetId = widgetId;
        setGravity(Gravity.CENTER_VERTICAL);
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_ic_search, 0, 0, 0);
        // ActionClickListener kind 8: the launcher's search page, with its recent apps.
        setOnClickListener(new ActionClickListener(context, 8));
        applyStyle();
    }

    /** "google_style" is a white bar reading Google; "enhanced_style" (and none) a dark one with the search hint. */
    public void applyStyle() {
        String style = getContext().getSharedPreferences("search_widget_pref", Context.MODE_MULTI_PROCESS)
                .getString("" + widgetId, "");
        boolean google = "google_style".equals(style);
        setText(google ? R.string.search_widget_google : R.string.search_hint);
        setTextColor(google ? 0xFF5F6368 : 0xFFFFFFFF);
        setBackgroundColor(google ? 0xFFFFFFFF : 0x66000000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ContextCompat.registerReceiver(getContext(), styleChosen, new IntentFilter("action_create_search_widget_view"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(styleChosen);
    }
}
