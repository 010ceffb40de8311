/*
 * Both constructors end in the two-argument one, so views inflated from layout and views built in
 * code get the same click listener.
 */
package toggles;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.actions2.ClickDispatcher;

/** A control-centre shortcut: a tap starts its intent (ClickDispatcher kind 14). */
public class ShortcutView extends ImageView {
    /**
     * Null until a caller sets it; the listener is handed this view, not the intent.
     */
    public Intent intent;

    public ShortcutView(Context context) {
        this(context, null);
    }

    public ShortcutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new ClickDispatcher(this, 14));
    }
}
