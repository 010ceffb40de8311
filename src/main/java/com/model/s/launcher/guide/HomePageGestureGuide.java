/*
 * A frame that inflates the gesture guide into itself and passes taps on its close button to a
 * single listener; the view does not remove itself, so the listener must.
 */
package com.model.s.launcher.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.model.s10.launcher.R;

/**
 * A full-screen overlay that shows the home-screen gestures; its close button tells the listener,
 * which removes it.
 */
public class HomePageGestureGuide extends FrameLayout {

    public interface OnCloseListener {
        void onClose();
    }

    private OnCloseListener mOnCloseListener;

    public HomePageGestureGuide(Context context) {
        this(context, null);
    }

    public HomePageGestureGuide(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.home_page_gesture_guide, this);
        findViewById(R.id.gesture_guide_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before any listener is set does nothing.
                if (mOnCloseListener != null) {
                    mOnCloseListener.onClose();
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; null makes close taps do nothing.
     */
    public void setOnCloseListener(OnCloseListener listener) {
        mOnCloseListener = listener;
    }
}
