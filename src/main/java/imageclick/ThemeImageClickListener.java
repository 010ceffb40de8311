/*
 * Keeps the grid adapter and the theme bound to one preview, and on a tap starts the detail screen
 * for that theme.
 */
package imageclick;

import android.view.View;

import com.welrovan.theme.store.ThemeDetailActivity;

import model.ThemeInfo;
import theme.store.ui.ThemeGridAdapter;

/**
 * Opens the detail screen of the tapped theme preview in the theme grid.
 */
public final class ThemeImageClickListener implements View.OnClickListener {
    public final int kind;
    public final ThemeGridAdapter adapter;
    public final ThemeInfo theme;

    public ThemeImageClickListener(int kind, ThemeGridAdapter adapter, ThemeInfo theme) {
        this.kind = kind;
        this.adapter = adapter;
        this.theme = theme;
    }

    @Override
    public void onClick(View view) {
        // The screen is started from the adapter's activity, not from the tapped view's context;
        // the stored kind and the view play no part here.
        ThemeDetailActivity.start(adapter.activity, theme);
    }
}
