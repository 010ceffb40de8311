// Part of a stand-in for an ad SDK that is not served (only the members the code uses). It
// loads and shows no ads.
// The access$N01 methods reach the frame's super methods for its parent API.
package com.facebook.ads.internal.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AdComponentFrameLayout extends FrameLayout {
    /** The API the frame forwards to; none is attached while no ad is loaded. */
    public Object mAdComponentViewApi;

    public AdComponentFrameLayout(Context context) {
        super(context);
    }

    /**
     * This only stores the object: the frame overrides none of its view methods, so no call
     * reaches it, unlike the SDK's frame, which forwards its view calls to it.
     */
    public void attachAdComponentViewApi(Object api) {
        mAdComponentViewApi = api;
    }

    public static void access$001(AdComponentFrameLayout l, ViewGroup.LayoutParams params) {
        l.superSetLayoutParams(params);
    }

    public static void access$101(AdComponentFrameLayout l, int widthMeasureSpec, int heightMeasureSpec) {
        l.superOnMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static void access$201(AdComponentFrameLayout l) {
        l.superOnAttachedToWindow();
    }

    public static void access$301(AdComponentFrameLayout l) {
        l.superOnDetachedFromWindow();
    }

    public static void access$401(AdComponentFrameLayout l, int width, int height) {
        l.setMeasuredDimension(width, height);
    }

    public static void access$501(AdComponentFrameLayout l, View view) {
        l.superBringChildToFront(view);
    }

    public static void access$601(AdComponentFrameLayout l, boolean hasFocus) {
        l.superOnWindowFocusChanged(hasFocus);
    }

    public static void access$701(AdComponentFrameLayout l, View view, int visibility) {
        l.superOnVisibilityChanged(view, visibility);
    }

    public static void access$801(AdComponentFrameLayout l, View view, int index, ViewGroup.LayoutParams params) {
        l.superAddView(view, index, params);
    }

    /**
     * Unlike ViewGroup.addView(View) and addView(View, int), which keep a child's existing layout
     * params, this and access$1001 always give the child default ones.
     */
    public static void access$901(AdComponentFrameLayout l, View view) {
        l.superAddView(view, -1, l.generateDefaultLayoutParams());
    }

    public static void access$1001(AdComponentFrameLayout l, View view, int index) {
        l.superAddView(view, index, l.generateDefaultLayoutParams());
    }

    public static void access$1101(AdComponentFrameLayout l, View view, ViewGroup.LayoutParams params) {
        l.superAddView(view, -1, params);
    }

    public static void access$1201(AdComponentFrameLayout l, View view, int width, int height) {
        ViewGroup.LayoutParams params = l.generateDefaultLayoutParams();
        params.width = width;
        params.height = height;
        l.superAddView(view, -1, params);
    }

    private void superSetLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    private void superOnMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void superOnAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private void superOnDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void superBringChildToFront(View view) {
        super.bringChildToFront(view);
    }

    private void superOnWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private void superOnVisibilityChanged(View view, int visibility) {
        super.onVisibilityChanged(view, visibility);
    }

    private void superAddView(View view, int index, ViewGroup.LayoutParams params) {
        super.addView(view, index, params);
    }
}
