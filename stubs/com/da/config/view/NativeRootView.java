// Part of the stand-in for the app's ad layer (not served): the frame a native ad is laid out in.
// The stand-in puts no ad in it.
package com.da.config.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeRootView extends FrameLayout {
    public NativeRootView(Context context) {
        super(context);
    }

    public NativeRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
