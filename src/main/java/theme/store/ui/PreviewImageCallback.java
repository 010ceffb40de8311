package theme.store.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.welrovan.theme.store.view.WallpaperPreviewItemView;

import jobs.GlobalTaskScope;
import jobs.TaskRunner;
import jobs.ThreadPool;
import loadlisteners.LoadListener;
import loadrequests.LoadRequest;

/**
 * On success the drawable goes to PreviewDrawableTask on the ThreadPool dispatcher and the loader
 * is hidden. A failed load leaves the loader showing.
 */
public final class PreviewImageCallback implements LoadListener {

    public final WallpaperPreviewItemView preview;

    public PreviewImageCallback(WallpaperPreviewItemView preview) {
        this.preview = preview;
    }

    @Override
    public final void onLoadFailed(LoadRequest request) {
    }

    @Override
    public final void onLoadSuccess(Object obj, LoadRequest request) {
        Drawable drawable = (Drawable) obj;
        var message = new PreviewDrawableTask(drawable, this.preview, null);
        GlobalTaskScope coroutineScope = GlobalTaskScope.INSTANCE;
        var coroutineDispatcher = ThreadPool.dispatcher;
        TaskRunner.launch(coroutineScope, coroutineDispatcher, message, 2);
        WallpaperPreviewItemView view = this.preview;
        // Marked loaded right after the launch, without waiting for the task to finish.
        view.loaded = true;
        View loader = view.getBinding().loader;
        loader.setVisibility(View.GONE);
    }
}
