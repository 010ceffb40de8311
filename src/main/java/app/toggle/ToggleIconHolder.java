package app.toggle;

import android.widget.ImageView;

/**
 * Icon of an on/off toggle: iconResIds[0] is shown for state 0 (off), iconResIds[1] for state 1
 * (on). NotificationReceiver kind 3 refreshes it when the toggled setting changes.
 */
public abstract class ToggleIconHolder {
    public final ImageView iconView;
    public final int[] iconResIds;

    public ToggleIconHolder(ImageView iconView, int[] iconResIds) {
        this.iconView = iconView;
        this.iconResIds = iconResIds;
    }

    /** Current state of the setting: 0 off, 1 on, anything else while it changes. */
    public abstract int getState();
}
