/*
 * Shows wallpaper thumbnails in a grid, picking one of three sources per cell: an in-memory bitmap
 * keyed by URL, a saved local file decoded by loadThumbnail, or a WallpaperImageLoadTask download.
 * A running task is stored as the ImageView's tag. When a recycled cell is bound to another item,
 * the old task is cancelled and detached before anything else is shown.
 */
package theme.store.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.ui.ShapeUtils;
import com.model.s10.launcher.R;
import files.WallpaperFileUtils;
import model.ThemeItem;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public final class WallpaperGridAdapter extends BaseAdapter {
    /**
     * Keyed by wallpaper URL and shared by getView and loadThumbnail; it is filled only from
     * decoded local files.
     */
    public final HashMap<String, Bitmap> bitmapCache;
    public final Context context;
    public final int itemHeight;
    public LayoutInflater layoutInflater;
    public List<ThemeItem> mWallpapers;

    public WallpaperGridAdapter(Context context, List<ThemeItem> list) {
        this.context = context;
        this.bitmapCache = new HashMap<>();
        this.mWallpapers = list;
        int integer = context.getResources().getInteger(R.integer.theme_gire_wallpaper_column);
        // Cell width is screen width minus 10 density-scaled pixels around each column, split
        // evenly, then scaled by 0.8. For example, width 1080, density 3 and 3 columns give (1080
        // - 120) / 3 = 320, so 256.
        this.itemHeight = (int) (((int) ((ShapeUtils.screenWidth - (integer + 1) * 10 * ShapeUtils.density) / integer)) * 0.8f);
        this.layoutInflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    /**
     * Recycles each item and drops the list; afterwards getCount returns 0, and getView or getItem
     * would fail.
     */
    public final void release() {
        this.layoutInflater = null;
        for (ThemeItem themeItem : this.mWallpapers) {
            themeItem.recycle();
        }
        this.mWallpapers.clear();
        this.mWallpapers = null;
    }

    public final void loadThumbnail(ImageView imageView, ThemeItem themeItem, int i) {
        try {
            String str = themeItem.localPath;
            // The cache key comes from the list entry at i, which getView passes as the same item
            // as themeItem.
            String str2 = this.mWallpapers.get(i).url;
            HashMap<String, Bitmap> hashMap = this.bitmapCache;
            Bitmap c = hashMap.get(str2);
            if (c == null) {
                c = BitmapFactory.decodeFile(str);
                // Once the file is deleted, the next bind, if fileExists reports it gone, starts a
                // download instead.
                if (c == null) {
                    // A saved file that can't be decoded is removed
                    try {
                        new File(str).delete();
                    } catch (Exception e) {
                    }
                    c = null;
                } else if (str2 != null) {
                    hashMap.put(str2, c);
                }
            }
            if (c == null) {
                imageView.setImageResource(R.drawable.ic_wallpaper_default_images);
            } else {
                imageView.setImageBitmap(c);
            }
        } catch (OutOfMemoryError e) {
            System.gc();
            imageView.setBackgroundResource(R.drawable.ic_wallpaper_default_images);
        }
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        List<ThemeItem> list = this.mWallpapers;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        return this.mWallpapers.get(i);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        return i;
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.layoutInflater.inflate(R.layout.play_wallpaper_item, viewGroup, false);
            // Height is set only when a cell is first inflated; recycled cells already carry it.
            view.getLayoutParams().height = this.itemHeight;
        }
        ThemeItem themeItem = this.mWallpapers.get(i);
        ImageView imageView = (ImageView) view.findViewById(R.id.wallpaperitem);
        try {
            Bitmap bitmap = this.bitmapCache.get(themeItem.url);
            if (bitmap == null) {
                // A recycled view may still have a download running for another item
                WallpaperImageLoadTask wallpaperImageLoadTask = (WallpaperImageLoadTask) imageView.getTag();
                if (wallpaperImageLoadTask != null) {
                    // cancel(true) interrupts the worker and stops onPostExecute from running.
                    // Clearing imageViewRef is a second guard, so a finished old download cannot
                    // overwrite this cell.
                    wallpaperImageLoadTask.cancel(true);
                    wallpaperImageLoadTask.imageViewRef = null;
                    imageView.setImageResource(R.drawable.ic_wallpaper_default_images);
                }
                // With no cached bitmap, a local file is decoded; failing that, a URL starts a
                // download that shows the default until it completes; otherwise the default stays.
                if (WallpaperFileUtils.fileExists(themeItem.localPath)) {
                    loadThumbnail(imageView, themeItem, i);
                } else if (themeItem.url != null) {
                    imageView.setImageResource(R.drawable.ic_wallpaper_default_images);
                    WallpaperImageLoadTask wallpaperImageLoadTask2 = new WallpaperImageLoadTask(this);
                    wallpaperImageLoadTask2.imageViewRef = new WeakReference<>(imageView);
                    wallpaperImageLoadTask2.execute(themeItem.url);
                    // The task is kept on the ImageView so the next bind of this view can cancel
                    // it; the cast above relies on nothing else being stored there.
                    imageView.setTag(wallpaperImageLoadTask2);
                } else {
                    imageView.setImageResource(R.drawable.ic_wallpaper_default_images);
                }
            } else {
                // A cache hit also cancels any old download, so it cannot replace this bitmap
                // later.
                WallpaperImageLoadTask oldTask = (WallpaperImageLoadTask) imageView.getTag();
                if (oldTask != null) {
                    oldTask.cancel(true);
                    oldTask.imageViewRef = null;
                }
                imageView.setImageBitmap(bitmap);
            }
        } catch (OutOfMemoryError e2) {
            System.gc();
            imageView.setBackgroundResource(R.drawable.ic_wallpaper_default_images);
        } catch (Exception e) {
            imageView.setBackgroundResource(R.drawable.ic_wallpaper_default_images);
        }
        view.setTag(themeItem);
        return view;
    }
}
