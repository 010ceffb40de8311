package com.model.s.blurfilter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.model.s.launcher.CenterSettingGuide;
import com.model.s.launcher.Launcher;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

/**
 * The first-run user guide drawn over the launcher: a title, a pointer that slides up the screen
 * with a shade following it, and a circle with a remove mark. Shown only while
 * Launcher.isShowTeachingView is set.
 */
public class TeachingView extends RelativeLayout {
    public final Launcher launcher;
    public final Context context;
    public final View shadeView;
    public final ImageView pointerView;
    public final FrameLayout mCircleLay;
    public final ImageView mCircleImg;
    public final ImageView mRemoveImg;
    public final TextView mTitle;
    /** Set while a guide step is shown and its circle not yet revealed. */
    public boolean mShowPending;

    /** Reveals the circle with the remove mark and the desktop guide title (UiTaskRunnable kind 11). */
    public final Runnable showRunnable = new app.callbacks.UiTaskRunnable(new teaching.TeachingHolder(this), 11);

    /** Slides the pointer up by a third of the view's height; the shade follows it. */
    public final Runnable guideRunnable = new Runnable() {
        @Override
        public void run() {
            final DisplayMetrics metrics = getResources().getDisplayMetrics();
            ValueAnimator slide = ValueAnimator.ofFloat(0f, -getHeight() / 3f);
            slide.setDuration(1000L);
            slide.addUpdateListener(animation -> {
                pointerView.setTranslationY((Float) animation.getAnimatedValue());
                // The shade follows the pointer (TaskRunnable2 kind 3).
                new app.callbacks.TaskRunnable2(3, TeachingView.this, metrics).run();
            });
            slide.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    if (Launcher.isShowTeachingView) {
                        post(showRunnable);
                    }
                }
            });
            slide.start();
        }
    };

    public TeachingView(Launcher launcher) {
        super(launcher);
        this.launcher = launcher;
        this.context = launcher;
        setBackgroundColor(0x99000000);
        // A tap reveals the remove mark at once (MultiActionClickListener kind 6).
        setOnClickListener(new app.callbacks.MultiActionClickListener(this, 6));
        float density = getResources().getDisplayMetrics().density;

        shadeView = new View(launcher);
        shadeView.setBackgroundColor(0x33FFFFFF);
        RelativeLayout.LayoutParams shadeParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0);
        shadeParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(shadeView, shadeParams);

        pointerView = new ImageView(launcher);
        pointerView.setImageDrawable(circle(0xFFFFFFFF));
        int pointerSize = (int) (40 * density);
        RelativeLayout.LayoutParams pointerParams = new RelativeLayout.LayoutParams(pointerSize, pointerSize);
        pointerParams.addRule(ALIGN_PARENT_BOTTOM);
        pointerParams.addRule(CENTER_HORIZONTAL);
        pointerParams.bottomMargin = (int) (80 * density);
        addView(pointerView, pointerParams);

        // The help page (actions2.ActionClickListener kind 11).
        ImageView helpView = new ImageView(launcher);
        helpView.setImageResource(android.R.drawable.ic_menu_help);
        helpView.setOnClickListener(new app.actions2.ActionClickListener(this, 11));
        RelativeLayout.LayoutParams helpParams = new RelativeLayout.LayoutParams(pointerSize, pointerSize);
        helpParams.addRule(ALIGN_PARENT_TOP);
        helpParams.addRule(ALIGN_PARENT_RIGHT);
        helpParams.topMargin = (int) (40 * density);
        addView(helpView, helpParams);

        mTitle = new TextView(launcher);
        mTitle.setTextColor(0xFFFFFFFF);
        mTitle.setTextSize(20);
        mTitle.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTitle, titleParams);

        mCircleLay = new FrameLayout(launcher);
        mCircleImg = new ImageView(launcher);
        mCircleImg.setImageDrawable(circle(0x88FFFFFF));
        mRemoveImg = new ImageView(launcher);
        mRemoveImg.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        mRemoveImg.setVisibility(View.GONE);
        mRemoveImg.setOnClickListener(new app.callbacks.ClickHandler(this, 6));
        int circleSize = (int) (72 * density);
        mCircleLay.addView(mCircleImg, new FrameLayout.LayoutParams(circleSize, circleSize));
        mCircleLay.addView(mRemoveImg, new FrameLayout.LayoutParams(circleSize, circleSize));
        RelativeLayout.LayoutParams circleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        circleParams.addRule(ALIGN_PARENT_TOP);
        circleParams.addRule(CENTER_HORIZONTAL);
        circleParams.topMargin = (int) (96 * density);
        addView(mCircleLay, circleParams);
        mCircleLay.setVisibility(View.GONE);
    }

    private static GradientDrawable circle(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    /** Shows one guide step with this title. */
    public void showGuide(int titleRes) {
        mTitle.setText(titleRes);
        setVisibility(View.VISIBLE);
        mShowPending = true;
    }

    /** Ends the guide, takes the view off the launcher and shows the control-centre guide. */
    public void dismiss() {
        removeCallbacks(guideRunnable);
        removeCallbacks(showRunnable);
        Launcher.isShowTeachingView = false;
        setVisibility(View.GONE);
        if (getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            parent.removeView(this);
            // Next on the first run: where the control centre's settings are.
            if (SettingData.getLauncherControlCenterEnable(context)) {
                CenterSettingGuide.show(parent);
            }
        }
    }
}
