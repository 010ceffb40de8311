package com.welrovan.theme.store;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The row of tabs at the top of the theme store.
 */
public class ThemeTab extends LinearLayout {
    public ThemeTab(Context context) {
        super(context);
    }

    public ThemeTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
