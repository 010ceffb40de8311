package app.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A control-centre tile that starts its intent on a tap. When it is dropped somewhere with its
 * centre inside (0, maxX] x (0, maxY] of the window, dropRunnable is posted.
 */
public class DropTargetView extends FrameLayout {
    public Intent intent;
    public int maxX;
    public int maxY;
    public Runnable dropRunnable;

    public DropTargetView(Context context) {
        this(context, null);
    }

    public DropTargetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxX = context.getResources().getDisplayMetrics().widthPixels;
        maxY = context.getResources().getDisplayMetrics().heightPixels;
        setOnClickListener(new app.actions2.ActionClickListener(this, 17));
    }
}
