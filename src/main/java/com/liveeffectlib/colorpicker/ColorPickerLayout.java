/*
 * Keeps an HSV picker, a preview swatch and a hex field showing one colour. Changes in the picker
 * reach onColorChanged, because this layout is the picker's listener; it stores the colour,
 * repaints the swatch and rewrites the hex text. A confirmed hex entry goes into the picker and
 * then through the same onColorChanged. The children are found by id in onFinishInflate, so the
 * other methods need inflation to have finished.
 */
package com.liveeffectlib.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.model.s10.launcher.R;

import app.colorpicker.ColorPreviewDrawable;

/**
 * The advanced colour picker: the HSV picker, a preview of the colour and its hex code, kept in
 * step with each other. color is the colour picked.
 */
public class ColorPickerLayout extends LinearLayout implements ColorPickerListener {
    public ColorPickerView colorPickerView;
    public ColorPreviewDrawable colorPreview;
    public EditText hexEditText;
    public boolean hexEnabled = true;
    public int color = Color.WHITE;

    public ColorPickerLayout(Context context) {
        this(context, null);
    }

    public ColorPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        colorPickerView = findViewById(R.id.color_picker_view);
        colorPickerView.listener = this;
        colorPreview = new ColorPreviewDrawable(color);
        View preview = findViewById(R.id.color_preview);
        preview.setBackground(colorPreview);
        hexEditText = findViewById(R.id.hex_edit);
        // Done on the keyboard and the Enter key both apply the text; any other action returns
        // false and keeps its default handling.
        hexEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                applyHex(v.getText().toString());
                return true;
            }
            return false;
        });
    }

    /** Shows the colour as #AARRGGBB with the alpha slider, else as #RRGGBB. */
    public void updateColorText(int color) {
        String hex = colorPickerView.alphaSliderEnabled
                ? String.format("#%08X", color) : String.format("#%06X", color & 0xFFFFFF);
        hexEditText.setText(hex);
    }

    private void applyHex(String text) {
        try {
            // A missing # is added, so 3366CC and #3366CC parse alike; unreadable text throws
            // IllegalArgumentException.
            int parsed = Color.parseColor(text.startsWith("#") ? text : "#" + text);
            // Passing false stops setColor from calling back. The colour is then read back from
            // the picker because setColor forces alpha to 0xFF when the slider is off.
            colorPickerView.setColor(parsed, false);
            onColorChanged(colorPickerView.getColor());
        } catch (IllegalArgumentException e) {
            updateColorText(color);
        }
    }

    @Override
    public void onColorChanged(int color) {
        this.color = color;
        colorPreview.color = color;
        colorPreview.paint.setColor(color);
        colorPreview.invalidateSelf();
        // While the hex field has focus its text is left alone, so the user's typing is not
        // overwritten.
        if (hexEnabled && !hexEditText.hasFocus()) {
            updateColorText(color);
        }
    }
}
