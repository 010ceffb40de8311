/*
 * Handles taps in the local wallpaper grid. The cell with id 0 launches a system image picker, and
 * every other cell opens WallpaperSetActivity for its saved image file. Both start for result with
 * request code 1 on the view's activity.
 */
package theme.store.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.welrovan.theme.store.WallpaperLocalView;
import com.welrovan.theme.store.WallpaperSetActivity;

import java.io.File;

public final class WallpaperLocalItemClickListener implements AdapterView.OnItemClickListener {
    public final WallpaperLocalView localView;

    public WallpaperLocalItemClickListener(WallpaperLocalView wallpaperLocalView) {
        this.localView = wallpaperLocalView;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        Intent intent;
        // The first item opens the system image picker
        if (j == 0) {
            int i2 = Build.VERSION.SDK_INT;
            Activity activity = this.localView.activity;
            // Below API 19, where OPEN_DOCUMENT is unavailable, or when the build brand equals the
            // string compared here, GET_CONTENT is used; otherwise OPEN_DOCUMENT is limited to
            // openable content.
            if (i2 < 19 || TextUtils.equals("Xiaomi", Build.BRAND)) {
                intent = new Intent("android.intent.action.GET_CONTENT");
            } else {
                intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
            }
            intent.setType("image/*");
            intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
            activity.startActivityForResult(intent, 1);
            return;
        }
        WallpaperLocalView wallpaperLocalView = this.localView;
        Intent intent3 = new Intent(wallpaperLocalView.getContext(), WallpaperSetActivity.class);
        // Positions are offset by the picker cell, so position 3 opens imagePaths.get(2); this
        // relies on the adapter's ids matching its positions.
        intent3.setData(Uri.fromFile(new File(wallpaperLocalView.imagePaths.get(i - 1))));
        wallpaperLocalView.activity.startActivityForResult(intent3, 1);
    }
}
