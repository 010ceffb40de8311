package com.model.s.launcher.blur;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * A full-screen layer over the launcher root that shows a blurred background. A new background
 * fades in; setBackgroundDrawableNoAnimator sets it at once.
 */
public class LauncherRootBlurView extends FrameLayout {
    /** The dragged view the blur was made for, while a drag is shown over it. */
    public WeakReference<View> mDragViewWeak;

    public LauncherRootBlurView(Context context) {
        super(context);
    }

    public LauncherRootBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LauncherRootBlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setBackgroundDrawable(final Drawable background) {
        super.setBackgroundDrawable(background);
        if (background != null) {
            ValueAnimator fade = ValueAnimator.ofInt(0, 255);
            fade.addUpdateListener(animation -> background.setAlpha((Integer) animation.getAnimatedValue()));
            fade.setDuration(200);
            fade.start();
        }
    }

    public void setBackgroundDrawableNoAnimator(Drawable background) {
        super.setBackgroundDrawable(background);
    }
}
