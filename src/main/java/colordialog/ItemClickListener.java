package colordialog;

import android.view.View;

import com.liveeffectlib.colorpicker.ColorPickerLayout;
import com.model.s.launcher.dialog.MaterialDialog;

import app.colorpicker.ColorPickerDialog;

/**
 * Click listener of the advanced colour picker dialog. Kind 0, "done": the picked colour goes to
 * the colour dialog and the picker dialog closes.
 */
public final class ItemClickListener implements View.OnClickListener {
    private final Object target;
    private final Object view;
    private final int kind;
    private final Object dialog;

    public ItemClickListener(Object target, Object view, int kind, Object dialog) {
        this.target = target;
        this.view = view;
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            ((MaterialDialog) dialog).dismiss();
            ((ColorPickerDialog) target).onColorSelected(((ColorPickerLayout) view).color);
        }
    }
}
