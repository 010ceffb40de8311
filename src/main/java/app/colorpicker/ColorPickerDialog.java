package app.colorpicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.liveeffectlib.colorpicker.ColorPickerListener;
import com.liveeffectlib.ui.ColorPickerPalette;

/**
 * Picks a colour from a palette of swatches; the palette's advanced button opens the full picker.
 * The colour chosen goes to listener.
 */
public class ColorPickerDialog extends DialogFragment {
    public int color;
    public boolean alphaEnabled;
    public ColorPickerListener listener;

    public ColorPickerDialog() {
    }

    public ColorPickerDialog(int color, boolean alphaEnabled, ColorPickerListener listener) {
        this.color = color;
        this.alphaEnabled = alphaEnabled;
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ColorPickerPalette palette = new ColorPickerPalette(requireActivity(), this);
        return new AlertDialog.Builder(requireActivity()).setView(palette).create();
    }

    /** Keeps the colour, tells the listener and closes the dialog. */
    public void onColorSelected(int color) {
        this.color = color;
        if (listener != null) {
            listener.onColorChanged(color);
        }
        if (getDialog() != null) {
            dismiss();
        }
    }
}
