/*
 * Draws one white circle per cell that is on, in a grid of square cells centred in the view, and
 * labels them "App 1", "App 2" and so on when titles are enabled. The config and widgetScale are
 * read on every draw, so the owner changes them and then calls invalidate or updateLayout.
 */
package com.model.s.widget.freestyle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** How the widget will look: one icon per cell that is on, at the chosen size and scale. */
public class FreeStylePreview extends View {
    public FreeStyleConfig config = new FreeStyleConfig();
    public float widgetScale = 1.0F;
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FreeStylePreview(Context context) {
        this(context, null);
    }

    public FreeStylePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconPaint.setColor(0xFFFFFFFF);
        titlePaint.setColor(0xFFFFFFFF);
        titlePaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Call after the grid or the count changed. */
    public void updateLayout() {
        // This clips the shared config itself, so its cell count changes too, not only the
        // drawing.
        config.clip();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Cells are square, taken from the tighter direction and then scaled: a 400x300 view with
        // a 4x3 grid at scale 0.8 gives min(100, 100) * 0.8 = 80.
        float cell = Math.min((float) getWidth() / config.columns, (float) getHeight() / config.rows) * widgetScale;
        // Centres the grid; with the same numbers left is (400 - 320) / 2 = 40 and top is (300 -
        // 240) / 2 = 30.
        float left = (getWidth() - cell * config.columns) / 2.0F;
        float top = (getHeight() - cell * config.rows) / 2.0F;
        float radius = cell * 0.4F;
        titlePaint.setTextSize(cell * 0.14F);
        int index = 0;
        for (int row = 0; row < config.rows; row++) {
            for (int column = 0; column < config.columns; column++) {
                if (!config.isOn(column, row)) {
                    continue;
                }
                float cx = left + (column + 0.5F) * cell;
                // 0.45 sets the circle slightly above the cell's middle, which leaves room for a
                // title below it.
                float cy = top + (row + 0.45F) * cell;
                canvas.drawCircle(cx, cy, radius, iconPaint);
                if (config.enableAppTitle) {
                    // The numbers count only cells that are on, in row order.
                    canvas.drawText("App " + (++index), cx, cy + radius + titlePaint.getTextSize(), titlePaint);
                }
            }
        }
    }
}
