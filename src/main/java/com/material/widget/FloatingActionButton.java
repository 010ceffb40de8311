package com.material.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

/**
 * A round action button of the floating action menu. Its label view, if any, is kept as the
 * tag R.id.fab_label.
 */
public class FloatingActionButton extends ImageButton {
    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shrinks the button away and leaves it invisible. */
    public void hide() {
        animate().scaleX(0f).scaleY(0f).setDuration(200L)
                .withEndAction(() -> setVisibility(View.INVISIBLE)).start();
    }

    /** Shows the button, growing from nothing. */
    public void show() {
        setVisibility(View.VISIBLE);
        setScaleX(0f);
        setScaleY(0f);
        animate().scaleX(1f).scaleY(1f).setDuration(200L).start();
    }
}
