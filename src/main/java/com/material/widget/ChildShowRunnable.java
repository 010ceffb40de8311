package com.material.widget;

import android.view.View;

/**
 * Runnable chosen by kind. Kind 1 shows one child of an opening floating action menu (a button
 * grows in; any other child just appears); kind 0 hides it again.
 */
public final class ChildShowRunnable implements Runnable {
    private final Object target;
    private final int kind;

    public ChildShowRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        View child = (View) target;
        if (kind == 1) {
            if (child instanceof FloatingActionButton) {
                ((FloatingActionButton) child).show();
            } else {
                child.setVisibility(View.VISIBLE);
            }
        } else if (kind == 0) {
            if (child instanceof FloatingActionButton) {
                ((FloatingActionButton) child).hide();
            } else {
                child.setVisibility(View.INVISIBLE);
            }
        }
    }
}
