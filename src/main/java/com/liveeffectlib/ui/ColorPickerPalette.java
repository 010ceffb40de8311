/*
 * Builds a vertical panel holding a six-column grid of round colour swatches with a text row
 * beneath it. Each swatch reports its own colour to the dialog's onColorSelected, and the swatch
 * equal to the dialog's current colour gets a thicker ring. The text row and
 * ColorGrid.onPaletteClick both go through an ActionClickListener with code 2 on this palette.
 */
package com.liveeffectlib.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.model.s10.launcher.R;

import app.colorpicker.ColorPickerDialog;
import theme.store.ui.ActionClickListener;

/**
 * The swatches of a colour picker dialog; tapping one picks it. The button below opens the
 * advanced picker (ActionClickListener kind 2).
 */
public class ColorPickerPalette extends LinearLayout {
    private static final int[] COLORS = {
            0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5, 0xFF2196F3,
            0xFF03A9F4, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50, 0xFF8BC34A, 0xFFCDDC39,
            0xFFFFEB3B, 0xFFFFC107, 0xFFFF9800, 0xFFFF5722, 0xFF795548, 0xFF9E9E9E,
            0xFF607D8B, 0xFF000000, 0xFFFFFFFF};

    public final ColorPickerDialog colorPickerDialog;
    public final ColorGrid colorGrid;

    public ColorPickerPalette(Context context, ColorPickerDialog colorPickerDialog) {
        super(context);
        this.colorPickerDialog = colorPickerDialog;
        setOrientation(VERTICAL);
        // Sizes derive from density: 40 dp swatches, a margin of one fifth of that, and panel
        // padding of twice the margin; at density 2.0 that is 80 px, 16 px and 32 px.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        int margin = size / 5;
        setPadding(margin * 2, margin * 2, margin * 2, margin * 2);
        GridLayout grid = colorGrid = new ColorGrid(context, this);
        // Six columns put the 21 colours into three full rows and a fourth row of three swatches.
        grid.setColumnCount(6);
        for (int color : COLORS) {
            View swatch = new View(context);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(color);
            // Only an exact int match with the dialog's colour gets a ring of half the margin;
            // every other swatch gets a 1 px ring, so a colour outside COLORS marks none.
            circle.setStroke(color == colorPickerDialog.color ? margin / 2 : 1, 0xFF757575);
            swatch.setBackground(circle);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(margin, margin, margin, margin);
            // The loop variable is captured per iteration, so each listener reports the colour of
            // its own swatch.
            swatch.setOnClickListener(v -> colorPickerDialog.onColorSelected(color));
            grid.addView(swatch, params);
        }
        addView(grid);
        TextView advanced = new TextView(context);
        advanced.setText(R.string.theme_color_advanced);
        advanced.setGravity(Gravity.CENTER);
        advanced.setPadding(margin, margin * 2, margin, margin);
        advanced.setOnClickListener(new ActionClickListener(this, 2));
        addView(advanced);
    }

    /** The swatch grid. A click on the palette itself opens the advanced picker, as the button does. */
    public static final class ColorGrid extends GridLayout {
        private final ColorPickerPalette palette;

        ColorGrid(Context context, ColorPickerPalette palette) {
            super(context);
            this.palette = palette;
        }

        public void onPaletteClick() {
            // Builds a new listener on each call and passes this grid as the clicked view.
            new ActionClickListener(palette, 2).onClick(this);
        }
    }
}
