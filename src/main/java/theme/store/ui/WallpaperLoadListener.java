package theme.store.ui;

import com.welrovan.theme.store.WallpaperSetActivity;

import app.imageloader.ImageLoadListener;
import app.imagetarget.ImageTarget;

public final class WallpaperLoadListener implements ImageLoadListener {

    public final WallpaperSetActivity activity;
    public WallpaperLoadListener(final WallpaperSetActivity activity)
    {
        this.activity = activity;
    }

    /**
     * A failed load is ignored, so the progress view stays visible.
     */
    @Override
    public void onLoadFailed(ImageTarget target) {

    }

    @Override
    public void onResourceReady(final Object resource, final ImageTarget target)
    {
        // 8 is View.GONE. The spinner is hidden once the image is ready.
        this.activity.progressView.setVisibility(8);
    }
}
