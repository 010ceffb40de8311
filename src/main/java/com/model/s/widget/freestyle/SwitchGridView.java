/*
 * Draws config's cells as circles inside square cells that start at the top-left corner. When a
 * finger lifts inside the grid, it calls config.toggle for the cell under it, redraws and reports
 * a click. Drawing and hit-testing both size cells through cellSize, so a tap lands on the circle
 * drawn there.
 */
package com.model.s.widget.freestyle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** The widget's cell grid: a tap switches a cell between holding an app and staying empty. */
public class SwitchGridView extends View {
    public FreeStyleConfig config = new FreeStyleConfig();
    private final Paint onPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint offPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SwitchGridView(Context context) {
        this(context, null);
    }

    public SwitchGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onPaint.setColor(0xFF4FC3F7);
        offPaint.setColor(0x33FFFFFF);
    }

    public int getPattern() {
        return config.pattern;
    }

    public int getAppsCount() {
        return config.getCount();
    }

    private float cellSize() {
        // Taking the smaller ratio keeps cells square and the grid inside the view: a 400 x 300
        // view with 4 columns and 2 rows gives min(100, 150) = 100.
        return Math.min((float) getWidth() / config.columns, (float) getHeight() / config.rows);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cellSize();
        for (int row = 0; row < config.rows; row++) {
            for (int column = 0; column < config.columns; column++) {
                // Each circle is centred in its cell with radius 0.35 cell: with cell 100, column
                // 1 sits at x = 150.
                canvas.drawCircle((column + 0.5F) * cell, (row + 0.5F) * cell, cell * 0.35F,
                        config.isOn(column, row) ? onPaint : offPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float cell = cellSize();
            int column = (int) (event.getX() / cell);
            int row = (int) (event.getY() / cell);
            // The sign test is needed because the int cast truncates toward zero, so x = -30 would
            // still give column 0. The bounds test drops taps in the space past the last column or
            // row.
            if (event.getX() >= 0 && event.getY() >= 0
                    && column < config.columns && row < config.rows) {
                config.toggle(column, row);
                invalidate();
                performClick();
            }
        }
        // Consuming every event, ACTION_DOWN included, keeps the rest of the gesture coming to
        // this view up to ACTION_UP.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
