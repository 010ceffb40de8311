package dialogs;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.welrovan.theme.store.WallpaperCropperActivity;

import app.callbacks.ClickHandler;
import theme.store.ui.WallpaperSetTask;

/**
 * The "where to set the wallpaper" choice of the crop screen (kind 1). Items of
 * which_wallpaper_options: 0 home screen, 1 lock screen, 2 both; they set wallpaper type 1, 2
 * or 3.
 */
public final class WallpaperOptionListener implements DialogInterface.OnClickListener {
    private final ClickHandler handler;
    private final int kind;

    public WallpaperOptionListener(ClickHandler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 1) {
            WallpaperCropperActivity activity = (WallpaperCropperActivity) handler.target;
            new WallpaperSetTask(activity, activity, which + 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        dialog.dismiss();
    }
}
