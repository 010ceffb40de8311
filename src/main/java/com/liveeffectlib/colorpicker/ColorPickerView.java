/*
 * Draws an HSV picker from cached gradient panels and edits hue, saturation, value and alpha by
 * touch. onSizeChanged lays out the rectangles. onDraw paints each panel's cache plus a marker for
 * the current value. onTouchEvent maps a drag in the panel hit at ACTION_DOWN to new values, tells
 * listener and redraws. A cache is dropped whenever anything its gradient uses changes: the square
 * on hue, the alpha bar on hue, saturation or value, and all three on resize.
 */
package com.liveeffectlib.colorpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An HSV colour picker: a saturation/value square, a hue bar beside it and, when
 * alphaSliderEnabled, an alpha bar below. Each panel's gradient is drawn once into its cache.
 */
public class ColorPickerView extends View {
    public boolean alphaSliderEnabled;
    /** Saturation/value square. */
    public Bitmap firstPanelCache;
    /** Hue bar. */
    public Bitmap secondPanelCache;
    /** Alpha bar. */
    public Bitmap thirdPanelCache;
    public ColorPickerListener listener;

    /**
     * Hue is in degrees, 0 to 360, and 360 puts the hue marker at the top of the bar. Saturation
     * and value run from 0 to 1, and alpha from 0 to 255.
     */
    private float hue = 360f;
    private float sat;
    private float val;
    private int alpha = 0xFF;
    private final float density;
    private final RectF svRect = new RectF();
    private final RectF hueRect = new RectF();
    private final RectF alphaRect = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This is the panel hit at ACTION_DOWN. Later moves keep editing it even outside its bounds,
     * clamped to its edges. Null means the gesture began outside every panel.
     */
    private RectF touched;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(2 * density);
        markerPaint.setColor(Color.WHITE);
    }

    public int getColor() {
        return Color.HSVToColor(alpha, new float[]{hue, sat, val});
    }

    /** Shows color; with callback the listener is told. */
    public void setColor(int color, boolean callback) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Without the alpha slider the colour's own alpha is dropped and the result is opaque.
        alpha = alphaSliderEnabled ? Color.alpha(color) : 0xFF;
        hue = hsv[0];
        sat = hsv[1];
        val = hsv[2];
        // The hue bar cache is kept, since its gradient does not depend on the colour.
        firstPanelCache = null;
        thirdPanelCache = null;
        if (callback && listener != null) {
            listener.onColorChanged(getColor());
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int bar = (int) (30 * density);
        // Height is the square plus, with the alpha bar, the bar and a gap. At density 2 and width
        // 600 the bar is 60 px, so height is 540, or 620 with the alpha bar.
        int height = width - bar + (alphaSliderEnabled ? bar + (int) (10 * density) : 0);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float bar = 30 * density;
        float gap = 10 * density;
        // The hue bar takes the right edge, with a gap before the square. With the alpha bar, the
        // square and the hue bar end a gap above the bottom strip.
        float squareBottom = alphaSliderEnabled ? h - bar - gap : h;
        svRect.set(0, 0, w - bar - gap, squareBottom);
        hueRect.set(w - bar, 0, w, squareBottom);
        alphaRect.set(0, h - bar, w, h);
        firstPanelCache = null;
        secondPanelCache = null;
        thirdPanelCache = null;
    }

    private Bitmap panel(RectF rect, Shader shader) {
        // Each side is at least 1 px because Bitmap.createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) rect.width()), Math.max(1, (int) rect.height()), Bitmap.Config.ARGB_8888);
        Paint p = new Paint();
        p.setShader(shader);
        new Canvas(bitmap).drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), p);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (svRect.isEmpty()) {
            return;
        }
        if (firstPanelCache == null) {
            int pure = Color.HSVToColor(new float[]{hue, 1f, 1f});
            Shader value = new LinearGradient(0, 0, 0, svRect.height(), Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
            Shader saturation = new LinearGradient(0, 0, svRect.width(), 0, Color.WHITE, pure, Shader.TileMode.CLAMP);
            // Multiplying a white-to-black vertical ramp by a white-to-pure-hue horizontal ramp
            // puts saturation along x and value down y.
            firstPanelCache = panel(svRect, new ComposeShader(value, saturation, PorterDuff.Mode.MULTIPLY));
        }
        if (secondPanelCache == null) {
            int[] hues = new int[7];
            for (int i = 0; i < hues.length; i++) {
                // Seven stops run from 360 down to 0 degrees in 60-degree steps, top to bottom,
                // matching how touches map to hue.
                hues[i] = Color.HSVToColor(new float[]{360f - i * 60f, 1f, 1f});
            }
            secondPanelCache = panel(hueRect, new LinearGradient(0, 0, 0, hueRect.height(), hues, null, Shader.TileMode.CLAMP));
        }
        canvas.drawBitmap(firstPanelCache, svRect.left, svRect.top, paint);
        canvas.drawBitmap(secondPanelCache, hueRect.left, hueRect.top, paint);
        // For example, saturation 0.25 on a square 520 px wide puts the circle 130 px from its
        // left edge; value 1 puts it at the top.
        canvas.drawCircle(svRect.left + sat * svRect.width(), svRect.top + (1 - val) * svRect.height(), 6 * density, markerPaint);
        float hueY = hueRect.top + (1 - hue / 360f) * hueRect.height();
        canvas.drawRect(hueRect.left, hueY - 2 * density, hueRect.right, hueY + 2 * density, markerPaint);
        if (alphaSliderEnabled) {
            if (thirdPanelCache == null) {
                int opaque = Color.HSVToColor(new float[]{hue, sat, val});
                thirdPanelCache = panel(alphaRect, new LinearGradient(0, 0, alphaRect.width(), 0,
                        opaque, opaque & 0x00FFFFFF, Shader.TileMode.CLAMP));
            }
            canvas.drawBitmap(thirdPanelCache, alphaRect.left, alphaRect.top, paint);
            // Opaque is at the left end, so alpha 255 puts the marker at the left and alpha 0 at
            // the right.
            float alphaX = alphaRect.left + (1 - alpha / 255f) * alphaRect.width();
            canvas.drawRect(alphaX - 2 * density, alphaRect.top, alphaX + 2 * density, alphaRect.bottom, markerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touched = svRect.contains(x, y) ? svRect : hueRect.contains(x, y) ? hueRect
                    : alphaSliderEnabled && alphaRect.contains(x, y) ? alphaRect : null;
        }
        if (touched == null) {
            // Returning false for a down outside the panels means the rest of that gesture is not
            // delivered to this view.
            return false;
        }
        if (touched == svRect) {
            sat = clamp((x - svRect.left) / svRect.width());
            val = 1 - clamp((y - svRect.top) / svRect.height());
            thirdPanelCache = null;
        } else if (touched == hueRect) {
            // The top of the bar is 360 and the bottom is 0; a touch a quarter of the way down
            // gives 270.
            hue = 360f * (1 - clamp((y - hueRect.top) / hueRect.height()));
            firstPanelCache = null;
            thirdPanelCache = null;
        } else {
            // A touch a quarter of the way across gives round(255 * 0.75) = 191.
            alpha = Math.round(255 * (1 - clamp((x - alphaRect.left) / alphaRect.width())));
        }
        if (listener != null) {
            listener.onColorChanged(getColor());
        }
        invalidate();
        return true;
    }

    private static float clamp(float v) {
        return Math.max(0f, Math.min(1f, v));
    }
}
