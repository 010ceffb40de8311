package com.liveeffectlib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A download button that fills with the download progress and shows a text over it.
 * state is 0 before the download, 1 while downloading and 2 once it is done.
 */
public class DownloadProgressButton extends View {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_FINISH = 2;

    public int state = STATE_NORMAL;
    public int progress;
    public String currentText = "";
    /** Scale of the three loading dots, driven by ProgressUpdateListener. */
    public final float[] firstAnimValues = {1f, 1f, 1f};
    /** Vertical offset of the three loading dots, driven by ProgressAnimUpdateListener. */
    public final float[] secondAnimValues = {0f, 0f, 0f};

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public DownloadProgressButton(Context context) {
        this(context, null);
    }

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(0xFFE0E0E0);
        progressPaint.setColor(0xFF2196F3);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14f * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    /**
     * Shows the given progress (0-100) with the text before the percentage; 100 or more ends
     * the download.
     */
    public void updateProgress(String text, int progress) {
        if (progress >= 100) {
            this.progress = 100;
            this.state = STATE_FINISH;
            this.currentText = text;
        } else {
            this.progress = Math.max(progress, 0);
            this.state = STATE_DOWNLOADING;
            this.currentText = text + this.progress + "%";
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (44f * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        if (state == STATE_DOWNLOADING) {
            canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
            rect.right = getWidth() * progress / 100f;
        }
        canvas.drawRoundRect(rect, radius, radius, progressPaint);
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        if (currentText != null) {
            canvas.drawText(currentText, getWidth() / 2f, baseline, textPaint);
        }
        if (state == STATE_DOWNLOADING && progress == 0) {
            // Waiting for the first bytes: three dots after the text.
            float dot = radius / 6f;
            float x = getWidth() / 2f + textPaint.measureText(currentText == null ? "" : currentText) / 2f + dot * 3;
            for (int i = 0; i < 3; i++) {
                canvas.drawCircle(x + i * dot * 3, getHeight() / 2f + secondAnimValues[i], dot * firstAnimValues[i], textPaint);
            }
        }
    }
}
