/*
 * Splits the view height into 27 equal bands, one per letter, for both drawing and touch; the
 * default range of -1 to -1 highlights no letter.
 */
package com.welrovan.select.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The letter index beside an app list: "#" and A to Z top to bottom. The letters from startIndex
 * to endIndex (those of the visible rows) are drawn highlighted. Touching a letter tells the
 * listener.
 */
public class RulerView extends View {
    public final List<String> letters = new ArrayList<>(Arrays.asList("#", "A", "B", "C", "D", "E", "F",
            "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"));
    public int startIndex = -1;
    public int endIndex = -1;
    public OnLetterTouchListener letterListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnLetterTouchListener {
        void onLetterTouched(String letter);
    }

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter's baseline sits three quarters down its band: at height 540 a band is 20, so
        // "A" (index 1) is drawn at y = 35.
        float cell = getHeight() / (float) letters.size();
        for (int i = 0; i < letters.size(); i++) {
            boolean highlighted = i >= startIndex && i <= endIndex;
            paint.setColor(highlighted ? Color.BLACK : Color.GRAY);
            paint.setFakeBoldText(highlighted);
            canvas.drawText(letters.get(i), getWidth() / 2f, cell * i + cell * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The same banding in reverse: y = 35 at height 540 gives 1.75, truncated to 1, "A". The
        // cast truncates toward zero, so a point just above the top still maps to "#"; farther
        // outside is dropped.
        int index = (int) (event.getY() / getHeight() * letters.size());
        if (index >= 0 && index < letters.size() && letterListener != null) {
            letterListener.onLetterTouched(letters.get(index));
        }
        // Consuming every event keeps move events coming, so dragging reports each letter passed,
        // repeating one while the finger stays in its band.
        return true;
    }
}
