package com.welrovan.theme.store;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.model.s10.launcher.R;

import theme.store.ui.ThemeDownloadCallback;

/**
 * The download button of a theme: state 0 "download", 1 downloading, 2 "apply". The click goes
 * to ClickDispatcher kind 25, which asks downloadCallback to act on the state.
 */
public class DownLoadButton extends View {
    public ThemeDownloadCallback downloadCallback;
    public int state;
    private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public DownLoadButton(Context context) {
        this(context, null);
    }

    public DownLoadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setColor(0xFF2979FF);
        label.setColor(0xFFFFFFFF);
        label.setTextAlign(Paint.Align.CENTER);
        label.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        setClickable(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(bounds, radius, radius, background);
        int text = state == 2 ? R.string.theme_apply : state == 1 ? R.string.theme_downloading : R.string.theme_download;
        float y = getHeight() / 2f - (label.descent() + label.ascent()) / 2f;
        canvas.drawText(getContext().getString(text), getWidth() / 2f, y, label);
        // The state is set from outside while a download runs; look again until it has ended.
        if (state == 1) {
            postInvalidateDelayed(500L);
        }
    }

    @Override
    public boolean performClick() {
        invalidate();
        return super.performClick();
    }
}
