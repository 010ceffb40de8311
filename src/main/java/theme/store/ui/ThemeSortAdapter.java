/*
 * Lists sort options in a popup. labels supply the row titles and checkedFlags supply each row's
 * value, and a row's checkbox is ticked when its value equals selectedValue.
 */
package theme.store.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.welrovan.theme.store.ThemeTabActivity;
import com.model.s10.launcher.R;

public final class ThemeSortAdapter extends BaseAdapter {

    public final ThemeTabActivity activity;
    public final int selectedValue;
    public final int[] checkedFlags;
    public final String[] labels;

    public ThemeSortAdapter(ThemeTabActivity activity, int[] checkedFlags, int selectedValue, String[] labels) {
        this.activity = activity;
        this.checkedFlags = checkedFlags;
        this.selectedValue = selectedValue;
        this.labels = labels;
    }

    @Override
    public final int getCount() {
        // The row count comes from checkedFlags, so labels must be at least as long or getItem and
        // getView throw ArrayIndexOutOfBoundsException.
        return this.checkedFlags.length;
    }

    @Override
    public final Object getItem(int position) {
        return this.labels[position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View convertView_;
        // Reused rows are kept as they are, and both their title and check state are reset on
        // every call, so no values carry over from an earlier row.
        if (convertView == null) {
            convertView_ = LayoutInflater.from(this.activity).inflate(R.layout.theme_sort_item_layout, parent, false);
        } else {
            convertView_ = convertView;
        }

        TextView title = convertView_.findViewById(R.id.titleId);
        CheckedTextView checkbox = convertView_.findViewById(R.id.checkboxId);

        String titleStr = this.labels[position];
        title.setText(titleStr);

        // Example: checkedFlags {0, 1, 2} with selectedValue 1 ticks only row 1. Repeated values
        // in checkedFlags would tick several rows.
        boolean checked = this.checkedFlags[position] == this.selectedValue;
        checkbox.setChecked(checked);

        return convertView_;
    }
}
