package com.model.widget.flip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.model.s10.launcher.R;

/**
 * Bottom sheet that picks one setting of a flip widget from values. "Apply" hands the choice to
 * the listener, stores it (prefs "flip_widget_pref", key prefKey) and closes the sheet.
 */
public class FlipWidgetConfigBottomSheet extends BottomSheetDialog {
    public final String[] values;
    public final String prefKey;
    public final FlipListener listener;
    public final BottomSheetHolder adapter;
    public int selectedIndex;

    public FlipWidgetConfigBottomSheet(Context context, String[] values, String prefKey, FlipListener listener) {
        super(context);
        this.values = values;
        this.prefKey = prefKey;
        this.listener = listener;
        String saved = context.getSharedPreferences("flip_widget_pref", Context.MODE_PRIVATE).getString(prefKey, null);
        selectedIndex = 0;
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(saved)) {
                selectedIndex = i;
            }
        }
        View content = LayoutInflater.from(context).inflate(R.layout.flip_config_sheet, null);
        RecyclerView list = content.findViewById(R.id.flip_config_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BottomSheetHolder(this);
        list.setAdapter(adapter);
        content.findViewById(R.id.flip_config_apply).setOnClickListener(new FlipClickListener(adapter, 0));
        setContentView(content);
    }

    /** Marks the row at position as chosen. */
    public static void selectItem(FlipWidgetConfigBottomSheet sheet, int position) {
        if (position < 0 || position >= sheet.values.length) {
            return;
        }
        int old = sheet.selectedIndex;
        sheet.selectedIndex = position;
        sheet.adapter.notifyItemChanged(old);
        sheet.adapter.notifyItemChanged(position);
    }

    /** The value of the chosen row. */
    public static String currentSelection(FlipWidgetConfigBottomSheet sheet) {
        return sheet.values[sheet.selectedIndex];
    }

    /** Hands value to the widget's listener. */
    public static void applySelection(FlipWidgetConfigBottomSheet sheet, String value) {
        if (sheet.listener != null) {
            sheet.listener.onValueSelected(value);
        }
    }

    /** Stores the chosen value and closes the sheet. */
    public static void saveAndClose(FlipWidgetConfigBottomSheet sheet) {
        sheet.getContext().getSharedPreferences("flip_widget_pref", Context.MODE_PRIVATE).edit()
                .putString(sheet.prefKey, currentSelection(sheet)).apply();
        sheet.dismiss();
    }
}
