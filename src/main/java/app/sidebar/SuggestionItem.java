/*
 * Pairs a suggested shortcut with its label, its component name string and an icon drawable built
 * from the bitmap it is given.
 */
package app.sidebar;

import android.graphics.Bitmap;

import com.model.s.launcher.FastBitmapDrawable;
import com.model.s.launcher.ShortcutInfo;

public final class SuggestionItem {
   public final CharSequence label;
    public final FastBitmapDrawable icon;
    public final ShortcutInfo shortcutInfo;
    public final String componentName;

    public SuggestionItem(ShortcutInfo shortcutInfo, CharSequence charSequence, String componentName, Bitmap bitmap) {
        this.shortcutInfo = shortcutInfo;
        this.label = charSequence;
        this.componentName = componentName;
        // The bitmap is wrapped once here, so every bind of this item reuses the same drawable
        // object.
        this.icon = new FastBitmapDrawable(bitmap);
    }
}
