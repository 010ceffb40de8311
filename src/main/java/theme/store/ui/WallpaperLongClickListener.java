/*
 * Long-press handler for the local wallpaper grid that asks for confirmation before deleting a
 * wallpaper, using the view type and position captured at bind time.
 */
package theme.store.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.model.s.launcher.ChoiceDialogClickListener;
import com.model.s10.launcher.R;

public final class WallpaperLongClickListener implements View.OnLongClickListener {

    public final int position;
    public final MineWallpaperAdapter adapter;
    public final int kind;

    public WallpaperLongClickListener(MineWallpaperAdapter adapter, int kind, int position) {
        this.adapter = adapter;
        this.kind = kind;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Header cells have non-zero types, so they consume the long press and do nothing.
        if (kind != 0) {
            return true;
        }
        int position = this.position;
        MineWallpaperAdapter adapter = this.adapter;
        // Subtracting 2 skips the two header cells, so position 2 is wallpapers[0]. The dialog's
        // delete button receives this item, and cancel just closes the dialog.
        var wallpaperItem = adapter.view.wallpapers.get(position - 2);
        new AlertDialog.Builder(adapter.view.activity, R.style.Theme_AppCompat_DayNight_Dialog_Alert)
                .setMessage(R.string.theme_lib_message_delete_wallpaper)
                .setPositiveButton(R.string.theme_lib_delete, new ChoiceDialogClickListener(3, this, wallpaperItem))
                .setNegativeButton(R.string.theme_lib_cancel, null).show();
        // Returning true marks the long press as handled, so the normal click does not also fire.
        return true;
    }
}
