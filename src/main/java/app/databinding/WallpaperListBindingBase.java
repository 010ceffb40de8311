/*
 * Abstract binding base that stores the wallpaper list view handed in by its subclass and
 * registers no observable fields with ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.liveeffectlib.wallpaper.WallpaperRecyclerView;

public abstract class WallpaperListBindingBase extends ViewDataBinding {
    public final WallpaperRecyclerView wallpaperList;

    public WallpaperListBindingBase(Object obj, View view, WallpaperRecyclerView wallpaperList2) {
        super(obj, view, 0);
        this.wallpaperList = wallpaperList2;
    }
}
