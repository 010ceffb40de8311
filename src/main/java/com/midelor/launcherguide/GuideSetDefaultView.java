/*
 * Centres a translucent white round mark and builds an 800 ms set that squeezes it to 0.7 of its
 * size and back. Playback is driven by replay, a UiTask of kind 13 over a GuideHolder for this
 * view. replay is posted once on attach and again 500 ms after each end of the set. On detach the
 * set is cancelled and pending posts are removed.
 */
package com.midelor.launcherguide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.callbacks.UiTask;
import guide.GuideHolder;

/**
 * Guide that shows how to make this launcher the default home app: a finger mark taps the
 * "always" choice. The tap animation is played repeatCount times, half a second apart.
 */
public class GuideSetDefaultView extends FrameLayout {
    /** Replays left. */
    public int repeatCount = 3;
    public AnimatorSet animatorSet;
    /**
     * One shared instance, so removeCallbacks on detach matches every post made with it.
     */
    private final UiTask replay = new UiTask(new GuideHolder(this), 13);

    public GuideSetDefaultView(Context context) {
        this(context, null);
    }

    public GuideSetDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageView finger = new ImageView(context);
        GradientDrawable mark = new GradientDrawable();
        mark.setShape(GradientDrawable.OVAL);
        mark.setColor(0xAAFFFFFF);
        finger.setImageDrawable(mark);
        // 48 dp in pixels; for example a density of 2.0 gives 96 px.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        addView(finger, new LayoutParams(size, size, Gravity.CENTER));
        ObjectAnimator pressX = ObjectAnimator.ofFloat(finger, "scaleX", 1f, 0.7f, 1f);
        ObjectAnimator pressY = ObjectAnimator.ofFloat(finger, "scaleY", 1f, 0.7f, 1f);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(pressX, pressY);
        animatorSet.setDuration(800L);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // An AnimatorSet also reports the end after a cancel, so this post runs after a
                // cancel as well.
                postDelayed(replay, 500L);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(replay);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling first matters: the cancel fires onAnimationEnd, which posts replay again, and
        // the removeCallbacks that follows drops that post.
        animatorSet.cancel();
        removeCallbacks(replay);
        super.onDetachedFromWindow();
    }
}
