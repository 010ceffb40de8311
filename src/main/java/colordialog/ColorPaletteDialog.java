/*
 * Builds a GridLayout of round swatches in code, one for each colour in mColors, with size and
 * columns taken from the arguments. mColors is read only here, so setColors must come before the
 * dialog is created. A tap reports the colour to the listener, if one is set, and then dismisses.
 */
package colordialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;

/**
 * A dialog of colour swatches. Arguments: "title_id" (string resource), "columns", and "size"
 * (0 large swatches, 1 small). A tap gives the colour to onColorSelectedListener and closes.
 */
public class ColorPaletteDialog extends DialogFragment {
    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    public static final int[] COLORS = {
            0xFFFFFFFF, 0x88FFFFFF, 0xFF000000, 0xFF9E9E9E, 0xFFF44336, 0xFFE91E63,
            0xFF9C27B0, 0xFF3F51B5, 0xFF2196F3, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50,
            0xFFFFEB3B, 0xFFFF9800, 0xFFFF5722, 0xFF795548,
    };

    public OnColorSelectedListener onColorSelectedListener;
    private int[] mColors = COLORS;
    /**
     * -1 means no ring. Because -1 is also opaque white (0xFFFFFFFF), a white swatch is never
     * ringed.
     */
    private int mSelectedColor = -1;

    /** The swatches to show; selected is drawn with a ring (-1 for none). */
    public void setColors(int[] colors, int selected) {
        mColors = colors;
        mSelectedColor = selected;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without arguments, the dialog falls back to large swatches, four columns and no title.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        float density = getActivity().getResources().getDisplayMetrics().density;
        // size 0 gives 56dp swatches, and any other value gives 40dp; at density 2.0 these are 112
        // or 80 pixels.
        int swatchSize = (int) ((args.getInt("size", 0) == 0 ? 56 : 40) * density);
        GridLayout grid = new GridLayout(getActivity());
        // Clamped to at least one column, so a zero or negative count still lays out.
        grid.setColumnCount(Math.max(1, args.getInt("columns", 4)));
        int pad = (int) (16 * density);
        grid.setPadding(pad, pad, pad, pad);
        for (final int color : mColors) {
            View swatch = new View(getActivity());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(color);
            // The selected swatch gets a 3dp grey ring and the others a 1dp outline; at density
            // 1.5 these truncate to 4 and 1 pixels.
            circle.setStroke((int) (mSelectedColor != -1 && color == mSelectedColor ? 3 * density : density), 0xFF888888);
            swatch.setBackground(circle);
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = swatchSize;
            lp.height = swatchSize;
            lp.setMargins(pad / 4, pad / 4, pad / 4, pad / 4);
            swatch.setOnClickListener(v -> {
                if (onColorSelectedListener != null) {
                    onColorSelectedListener.onColorSelected(color);
                }
                dismiss();
            });
            grid.addView(swatch, lp);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(grid);
        int titleId = args.getInt("title_id", 0);
        if (titleId != 0) {
            builder.setTitle(titleId);
        }
        return builder.create();
    }
}
