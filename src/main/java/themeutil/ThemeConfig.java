package themeutil;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;

import java.util.ArrayList;

import shape.AdaptiveShape;
import shape.ShapeStyle;

/**
 * The icon-shape settings of a previewed theme: shape, size, stroke and whether the shape covers
 * all apps. Built from the saved settings; changes stay here until the theme is applied.
 */
public class ThemeConfig {
    private static final int ICON_SIZE = 192;

    public float iconScale = 1.0f;
    public int mode;
    public boolean changed;
    /** [0]: the shape covers all apps rather than only those the theme does not draw. */
    public Boolean[] allAppsFlags = {false};
    public ShapeStyle shapeStyle = ShapeStyle.DEFAULT;
    /** Position of the chosen shape in the picker; 0 or less when it is found by its key. */
    public int shapeIndex;
    public int strokeColor;
    public boolean strokeAutoFit;
    public int iconMatch;
    public ArrayList<ThemeIcon> themeIcons = new ArrayList<>();

    /** With load, starts from the settings saved when a theme was last applied. */
    public ThemeConfig(Context context, Boolean load) {
        if (load != null && load) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            iconScale = prefs.getFloat("theme_content_size_scale", 1.0f);
            iconMatch = prefs.getInt("icon_theme_match", 0);
            strokeAutoFit = prefs.getBoolean("shape_stroke_color_auto_fit", false);
            strokeColor = prefs.getInt("shape_stroke_color", 0);
            allAppsFlags[0] = prefs.getBoolean("icon_shape_adapter_all_fpp", false);
            shapeStyle = ShapeStyle.fromName(prefs.getString("theme_icon_shape", ShapeStyle.DEFAULT.shapeName));
        }
    }

    /** Chooses the shape. */
    public void applyShape(ShapeStyle style) {
        shapeStyle = style;
        changed = true;
    }

    /**
     * The icon drawn in the chosen shape: the background colour (with alpha) filling the shape,
     * the icon scaled by iconScale on top, and the stroke around it. DEFAULT leaves the icon as
     * it is, only scaled.
     */
    public Drawable applyShape(Context context, Drawable icon, int color, int alpha) {
        Bitmap bitmap = Bitmap.createBitmap(ICON_SIZE, ICON_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Path path = null;
        if (shapeStyle != null && shapeStyle != ShapeStyle.DEFAULT) {
            path = AdaptiveShape.createShape(shapeStyle).getPath(ICON_SIZE);
            canvas.clipPath(path);
            Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
            fill.setColor(color);
            fill.setAlpha(alpha);
            canvas.drawPath(path, fill);
        }
        int inset = Math.round(ICON_SIZE * (1 - iconScale) / 2);
        icon.setBounds(inset, inset, ICON_SIZE - inset, ICON_SIZE - inset);
        icon.draw(canvas);
        if (path != null && (strokeColor != 0 || strokeAutoFit)) {
            Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
            stroke.setStyle(Paint.Style.STROKE);
            stroke.setStrokeWidth(ICON_SIZE / 24f);
            stroke.setColor(strokeAutoFit ? (Color.alpha(color) == 0 ? Color.WHITE : color) : strokeColor);
            canvas.drawPath(path, stroke);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
