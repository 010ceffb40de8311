package itemclick;

import android.content.Intent;
import android.view.View;

import com.welrovan.theme.store.ThemeDownloadActivity;

import model.ThemeInfo;
import theme.store.ui.ThemeLatestAdapter;

/**
 * Opens the download screen of the tapped theme in the latest list (the tab store's theme tab,
 * whose prime unlock the download screen passes on to KKStoreTabHostActivity).
 */
public final class ThemeItemClickListener implements View.OnClickListener {
    public final ThemeLatestAdapter adapter;
    public final ThemeInfo theme;
    public final int position;

    public ThemeItemClickListener(ThemeLatestAdapter adapter, ThemeInfo theme, int position) {
        this.adapter = adapter;
        this.theme = theme;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        view.getContext().startActivity(new Intent(view.getContext(), ThemeDownloadActivity.class)
                .putExtra("theme_data", theme));
    }
}
