package app.clicks;

import android.view.View;

import com.liveeffectlib.colorpicker.ColorPickerLayout;
import com.midelor.compat.ComponentKey;
import com.welrovan.select.activities.ChoseAppsActivity;

import app.applist.AppItemHolder;
import app.applist.AppListAdapter;
import app.colorpicker.ColorPickerDialog;
import dialogs.DialogHolder;

/**
 * Click listener with two targets and a holder; kind picks the action. Kind 4: "done" of the
 * advanced colour picker, which hands the picked colour to the colour dialog and closes both.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    public final Object target;
    public final Object view;
    public final int kind;
    public final Object holder;

    public MultiActionClickListener(Object target, Object view, int kind, Object holder) {
        this.target = target;
        this.view = view;
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (kind == 2) {
            // A row of the app chooser (target the adapter, view the row): its key is ticked or
            // unticked.
            ChoseAppsActivity activity = ((AppListAdapter) target).activity;
            ComponentKey key = (ComponentKey) holder;
            if (!activity.selectedKeys.remove(key)) {
                activity.selectedKeys.add(key);
            }
            ((AppItemHolder) view).binding.checkBox.setChecked(activity.selectedKeys.contains(key));
        }
        if (kind == 4) {
            ColorPickerDialog dialog = (ColorPickerDialog) target;
            ColorPickerLayout layout = (ColorPickerLayout) view;
            DialogHolder dialogHolder = (DialogHolder) holder;
            if (dialogHolder.dialog != null) {
                dialogHolder.dialog.dismiss();
            }
            dialog.onColorSelected(layout.color);
        }
    }
}
