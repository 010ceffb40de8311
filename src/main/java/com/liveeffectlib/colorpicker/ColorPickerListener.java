package com.liveeffectlib.colorpicker;

/**
 * Told the colour picked in a colour picker.
 */
public interface ColorPickerListener {
    void onColorChanged(int color);
}
