package com.widgetbox.lib.framewidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A photo slot of a frame widget. While addEnabled is set and no photo is shown, a "+" in its
 * centre invites the user to add one; saving the frame turns it off.
 */
public class AddImageView extends ImageView {
    public boolean addEnabled = true;
    private final Paint plusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AddImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        plusPaint.setColor(0xFFFFFFFF);
        plusPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        plusPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (addEnabled && getDrawable() == null) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float half = Math.min(getWidth(), getHeight()) / 8f;
            canvas.drawLine(cx - half, cy, cx + half, cy, plusPaint);
            canvas.drawLine(cx, cy - half, cx, cy + half, plusPaint);
        }
    }
}
