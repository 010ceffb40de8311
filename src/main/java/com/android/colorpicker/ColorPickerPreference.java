package com.android.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.preference.Preference;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;

import app.colorpicker.ColorPickerDialog;

/**
 * A colour preference. showDialog() offers a palette, and optionally an alpha slider and a hex
 * field (see showDialog); the picked colour goes to the change listener and, if it accepts, is saved.
 */
public class ColorPickerPreference extends Preference {
    private static final int[] PALETTE = {
            0xFFFFFFFF, 0xFF9E9E9E, 0xFF000000, 0xFFF44336, 0xFFE91E63, 0xFF9C27B0,
            0xFF3F51B5, 0xFF2196F3, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50, 0xFFCDDC39,
            0xFFFFEB3B, 0xFFFF9800, 0xFFFF5722, 0xFF795548,
    };

    /** Shows a slider for the colour's alpha. */
    public boolean alphaSliderEnabled;
    /** Shows a field where the colour can be typed as hex. */
    public boolean hexValueEnabled;
    /** Alpha given to a palette colour when the slider is off (0-255). */
    public int defaultAlpha = 255;
    private int mColor = Color.WHITE;

    public ColorPickerPreference(Context context) {
        super(context);
    }

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    private void pick(int color) {
        if (callChangeListener(color)) {
            mColor = color;
            persistInt(color);
            notifyChanged();
        }
    }

    /**
     * Shows the picker: in a FragmentActivity the colour picker dialog (its palette, and from there
     * the advanced picker with its preview and hex field); elsewhere a plain dialog, where a palette
     * tap picks at once and OK picks the slider or hex value.
     */
    public void showDialog() {
        final Context context = getContext();
        if (context instanceof FragmentActivity) {
            new ColorPickerDialog(mColor, alphaSliderEnabled, this::pick)
                    .show(((FragmentActivity) context).getSupportFragmentManager(), "color_picker");
            return;
        }
        final float density = context.getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * density);
        content.setPadding(pad, pad, pad, pad);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(4);
        content.addView(grid);
        final int[] current = {mColor};
        final SeekBar alpha = new SeekBar(context);
        alpha.setMax(255);
        alpha.setProgress(Color.alpha(mColor));
        if (alphaSliderEnabled) {
            content.addView(alpha);
        }
        final EditText hex = new EditText(context);
        hex.setSingleLine();
        hex.setText(String.format("%08X", mColor));
        if (hexValueEnabled) {
            content.addView(hex);
        }
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(getTitle())
                .setView(content)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    int color = current[0];
                    if (alphaSliderEnabled) {
                        color = (color & 0x00FFFFFF) | (alpha.getProgress() << 24);
                    }
                    pick(color);
                })
                .create();
        int size = (int) (48 * density);
        for (final int paletteColor : PALETTE) {
            View swatch = new View(context);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(paletteColor);
            circle.setStroke((int) density, 0xFF888888);
            swatch.setBackground(circle);
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = size;
            lp.height = size;
            lp.setMargins(pad / 4, pad / 4, pad / 4, pad / 4);
            swatch.setOnClickListener(v -> {
                int alphaValue = alphaSliderEnabled ? alpha.getProgress() : defaultAlpha;
                dialog.dismiss();
                pick((paletteColor & 0x00FFFFFF) | (alphaValue << 24));
            });
            grid.addView(swatch, lp);
        }
        hex.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    current[0] = (int) Long.parseLong(s.toString().replace("#", ""), 16);
                    if (s.toString().replace("#", "").length() <= 6) {
                        current[0] |= 0xFF000000;
                    }
                } catch (NumberFormatException ignored) {
                    // Keeps the last valid value.
                }
            }
        });
        dialog.show();
    }
}
