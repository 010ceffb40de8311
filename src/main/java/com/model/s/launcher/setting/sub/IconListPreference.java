/*
 * Replaces ListPreference's plain choice list with an adapter that draws each entry with its icon
 * and a check mark on the current value. Taps go to a ChoiceDialogClickListener built with this
 * preference and the adapter. onIconChoiceClick stores a chosen value through the change listener,
 * refreshes the check marks and closes the dialog. Icons are matched to entries by position.
 */
package com.model.s.launcher.setting.sub;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.preference.ListPreference;

import com.model.s.launcher.ChoiceDialogClickListener;

/**
 * A list preference whose choices show an icon each (android:entryValues order, icons from the
 * "entryIcons" array given with setEntryIcons).
 */
public class IconListPreference extends ListPreference {
    /**
     * Starts empty, so getView shows no icons until setEntryIcons is called.
     */
    private int[] mEntryIcons = new int[0];

    public IconListPreference(Context context) {
        super(context);
    }

    public IconListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEntryIcons(int[] iconIds) {
        // The array is kept as given; entries past its end get no icon.
        mEntryIcons = iconIds;
    }

    /**
     * A choice was tapped: its value is stored (if the change listener accepts it) and the dialog
     * closes.
     */
    public static void onIconChoiceClick(IconListPreference preference, BaseAdapter adapter,
            DialogInterface dialog, int which) {
        CharSequence[] values = preference.getEntryValues();
        // A position outside the entry values is ignored, but the dialog still closes.
        if (which >= 0 && values != null && which < values.length) {
            String value = values[which].toString();
            // The change listener can veto: a false return leaves the old value in place.
            if (preference.callChangeListener(value)) {
                preference.setValue(value);
            }
        }
        // Redraws the rows so the check mark follows the stored value.
        adapter.notifyDataSetChanged();
        dialog.dismiss();
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        final CharSequence[] entries = getEntries();
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return entries == null ? 0 : entries.length;
            }

            @Override
            public Object getItem(int position) {
                return entries[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused; otherwise the platform single-choice row, a
                // CheckedTextView, is inflated.
                CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                        : LayoutInflater.from(parent.getContext()).inflate(
                                android.R.layout.simple_list_item_single_choice, parent, false));
                view.setText(entries[position]);
                // Id 0 clears the start drawable. With three entries and two icons, the third row
                // shows none.
                int icon = position < mEntryIcons.length ? mEntryIcons[position] : 0;
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0);
                // findIndexOfValue gives -1 when the value matches no entry, and then no row is
                // checked.
                view.setChecked(position == findIndexOfValue(getValue()));
                return view;
            }
        };
        builder.setAdapter(adapter, new ChoiceDialogClickListener(2, this, adapter));
        // With no OK button, a tap on a choice both commits it and closes the dialog.
        builder.setPositiveButton(null, null);
    }
}
