package itemclick;

import android.view.View;

import com.welrovan.theme.store.ThemeDetailActivity;

import model.ThemeInfo;
import theme.store.ui.ThemeLatestAdapter;

/**
 * Opens the detail screen of the tapped theme in the latest list.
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
        ThemeDetailActivity.start(view.getContext(), theme);
    }
}
