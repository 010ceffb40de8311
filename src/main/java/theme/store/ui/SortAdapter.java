/*
 * Backs a sort dialog list with one row per entry of sortTypes, labelled from labels at the same
 * position, so labels must be at least as long as sortTypes. The check mark is chosen by value,
 * not position: for sortTypes {3, 1, 2} and selectedValue 1, only the second row is checked.
 */
package theme.store.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.model.s10.launcher.R;

/** Rows of a sort dialog: one label per sort type, the row of selectedValue checked. */
public final class SortAdapter extends BaseAdapter {
    public final Context context;
    public final int[] sortTypes;
    public final int selectedValue;
    public final String[] labels;

    public SortAdapter(Context context, int[] sortTypes, int selectedValue, String[] labels) {
        this.context = context;
        this.sortTypes = sortTypes;
        this.selectedValue = selectedValue;
        this.labels = labels;
    }

    @Override
    public int getCount() {
        return sortTypes.length;
    }

    @Override
    public Object getItem(int position) {
        return labels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and both title and check state are set each time, so a reused
        // row never keeps the previous row's mark.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.theme_sort_item_layout, parent, false);
        ((TextView) row.findViewById(R.id.titleId)).setText(labels[position]);
        ((CheckedTextView) row.findViewById(R.id.checkboxId)).setChecked(sortTypes[position] == selectedValue);
        return row;
    }
}
