package com.model.s.launcher.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.model.s10.launcher.R;

/**
 * Shows the help page. Extra "show_or_hide_title" 101 shows the title bar; "switch_webview_select"
 * 201 picks the launcher help page. Its rate button opens the store page.
 */
public class HelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_activity_layout);
        TextView title = findViewById(R.id.help_title);
        boolean showTitle = getIntent().getIntExtra("show_or_hide_title", 101) == 101;
        title.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        WebView webView = findViewById(R.id.help_webview);
        int page = getIntent().getIntExtra("switch_webview_select", 201);
        String html = getString(page == 201 ? R.string.help_launcher_content : R.string.help_general_content);
        webView.loadData(html, "text/html; charset=utf-8", "utf-8");
        findViewById(R.id.help_rate).setOnClickListener(new app.actions2.ActionClickListener(this, 7));
    }
}
