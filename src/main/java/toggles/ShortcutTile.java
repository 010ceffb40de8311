package toggles;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.TextView;

import app.actions2.ClickDispatcher;

/** A labelled shortcut tile of the switch panel: a tap starts its intent (ClickDispatcher kind 15). */
public class ShortcutTile extends TextView {
    public Intent intent;

    public ShortcutTile(Context context) {
        this(context, null);
    }

    public ShortcutTile(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new ClickDispatcher(this, 15));
    }
}
