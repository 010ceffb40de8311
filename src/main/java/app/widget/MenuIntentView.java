/*
 * Both constructors end in the two-argument one, so every entry, built in code or inflated, gets
 * the kind 9 listener; intent is left for callers to set.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.TextView;

import app.callbacks.MultiActionClickListener;

/** A menu entry that starts its intent when tapped (MultiActionClickListener kind 9). */
public class MenuIntentView extends TextView {
    public Intent intent;

    public MenuIntentView(Context context) {
        this(context, null);
    }

    public MenuIntentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new MultiActionClickListener(this, 9));
    }
}
