/*
 * Both constructors end in the two-argument one, so every instance, built in code or inflated,
 * gets the kind 7 listener; intent is left for callers to set.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.callbacks.MultiActionClickListener;

/** An icon that starts its intent when tapped (MultiActionClickListener kind 7). */
public class IntentLauncherView extends ImageView {
    public Intent intent;

    public IntentLauncherView(Context context) {
        this(context, null);
    }

    public IntentLauncherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new MultiActionClickListener(this, 7));
    }
}
