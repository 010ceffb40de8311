/*
 * Wraps the AppInfo2's icon bitmap in a drawable sized to the grid's square icon size, then sets
 * it as the top compound drawable of the label at position.
 */
package app.actions2;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import app.model.AppInfo2;

public final class IconDrawableTask implements Runnable {
    public final IconGridHolder holder;
    public final AppInfo2 bitmap;
    public final int position;

    public IconDrawableTask(IconGridHolder holder, AppInfo2 bitmap, int position) {
        this.holder = holder;
        this.bitmap = bitmap;
        this.position = position;
    }

    @Override
    public final void run() {
        Drawable drawable = new BitmapDrawable(bitmap.iconBitmap);
        IconGridHolder iconHolder = holder;
        int size = iconHolder.grid.iconSize;
        // setCompoundDrawables draws with the drawable's existing bounds, so they must be set
        // first.
        drawable.setBounds(0, 0, size, size);
        iconHolder.grid.labels.get(position).setCompoundDrawables(null, drawable, null, null);
    }
}
