/*
 * Opens the per-category wallpaper screen for the category at a fixed position. It passes that
 * category as the wallpaper_data extra and starts the screen for result with request code 1.
 */
package theme.store.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welrovan.theme.store.WallpaperEachCategoryActivity;

public final class WallpaperCategoryClickListener implements View.OnClickListener {
    public final WallpaperCategoryAdapter adapter;
    public final int position;

    public WallpaperCategoryClickListener(WallpaperCategoryAdapter wallpaperCategoryAdapter, int i) {
        this.adapter = wallpaperCategoryAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        WallpaperCategoryAdapter wallpaperCategoryAdapter = this.adapter;
        // The adapter's context must be an Activity for the cast below, and position must lie
        // within categories.
        Context context = wallpaperCategoryAdapter.context;
        Intent intent = new Intent(context, WallpaperEachCategoryActivity.class);
        intent.putExtra("wallpaper_data", wallpaperCategoryAdapter.categories[this.position]);
        ((Activity) context).startActivityForResult(intent, 1);
    }
}
