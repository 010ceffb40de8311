/*
 * Glide listener for a wallpaper image load that hides the activity's progress view once the image
 * is ready and leaves it as it is on failure.
 */
package theme.store.ui;

import com.welrovan.theme.store.WallpaperSetActivity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class WallpaperLoadListener implements RequestListener<Drawable> {

    public final WallpaperSetActivity activity;
    public WallpaperLoadListener(final WallpaperSetActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(final Drawable resource, final Object model, final Target<Drawable> target, final DataSource dataSource, final boolean isFirstResource)
    {
        // The spinner is hidden once the image is ready.
        this.activity.progressView.setVisibility(View.GONE);
        // Returning false, here and in onLoadFailed, lets Glide still deliver the image or the
        // failure to the target as usual.
        return false;
    }
}
