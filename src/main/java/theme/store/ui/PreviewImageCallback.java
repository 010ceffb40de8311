/*
 * Glide listener for a wallpaper preview image. On success it hands the drawable to a
 * PreviewDrawableTask launched in the global coroutine scope on the IO dispatcher, then marks the
 * preview loaded and hides its loader. Both callbacks return false, so Glide still updates the
 * target itself.
 */
package theme.store.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.welrovan.theme.store.view.WallpaperPreviewItemView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class PreviewImageCallback implements RequestListener<Drawable> {

    public final WallpaperPreviewItemView preview;

    public PreviewImageCallback(WallpaperPreviewItemView preview) {
        this.preview = preview;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false lets Glide apply its normal error handling to the target. The loader is
        // left visible on failure.
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable obj, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = obj;
        var message = new PreviewDrawableTask(drawable, this.preview);
        GlobalScope coroutineScope = GlobalScope.INSTANCE;
        var coroutineDispatcher = Dispatchers.getIO();
        // The task is launched without waiting for it, so the flag and loader changes below may
        // happen before it has run.
        BuildersKt.launch(coroutineScope, coroutineDispatcher, CoroutineStart.DEFAULT, message);
        WallpaperPreviewItemView view = this.preview;
        view.loaded = true;
        View loader = view.getBinding().loader;
        loader.setVisibility(View.GONE);
        return false;
    }
}
