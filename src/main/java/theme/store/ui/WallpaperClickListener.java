package theme.store.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welrovan.theme.store.WallpaperSetActivity;

import java.io.File;

/**
 * A tap in the saved-wallpaper grid. Cell type 1 (photo album) picks images from the gallery,
 * type 2 ("other") asks the wallpaper apps, and a wallpaper cell opens its file in the set screen.
 */
public final class WallpaperClickListener implements View.OnClickListener {
    public final MineWallpaperAdapter adapter;
    public final int viewType;
    public final int position;

    public WallpaperClickListener(MineWallpaperAdapter adapter, int viewType, int position) {
        this.adapter = adapter;
        this.viewType = viewType;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Activity activity = adapter.view.activity;
        if (viewType == 1) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            activity.startActivityForResult(intent, 1);
        } else if (viewType == 2) {
            activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), null));
        } else {
            // Wallpapers follow the two header cells.
            WallpaperItem2 item = adapter.view.wallpapers.get(position - 2);
            Intent intent = new Intent(activity, WallpaperSetActivity.class);
            intent.setData(Uri.fromFile(new File(item.path)));
            activity.startActivity(intent);
        }
    }
}
