/*
 * Makes the footer cell fill a two-span grid row. The position one past the activity's last item
 * spans 2, for example position 10 when there are 10 items, and every other position spans 1.
 */
package theme.store.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import com.welrovan.theme.store.ThemeSearchMainActivity;

public final class FooterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final ThemeSearchMainActivity activity;

    public FooterSpanSizeLookup(ThemeSearchMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getSpanSize(int position) {
        return position == this.activity.items.size() ? 2 : 1;
    }
}
