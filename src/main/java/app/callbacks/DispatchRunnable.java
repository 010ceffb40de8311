/*
 * Runs one of several posted jobs, picked by an int type, against an untyped target and payload
 * that each case casts to the classes it needs. The jobs insert a notification into
 * NotificationCenterView's list, set up an EGL surface and frame renderer for MPlayerView, answer
 * billing requests and time out billing tasks, queue pending items, load recommendation resources,
 * fill the suggestions widget, size a layout to the launcher's bottom inset, query GIF images from
 * MediaStore, start an activity, and show wallpaper crop progress. The four-argument constructor
 * stores its second argument as payload and its third as target, the reverse of the three-argument
 * one, and ignores the boolean.
 */
package app.callbacks;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.opengl.EGL14;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.view.Surface;
import android.view.View;
import android.widget.LinearLayout;

import analytics.AnalyticsTracker;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.wallpaperpicker.WallpaperCropActivity;
import com.da.config.activity.AppRecommendActivity;
import com.gallery.imageselector.entry.Image;
import com.google.android.gms.internal.play_billing.zzb;
import com.model.s.launcher.DragLayer;
import com.model.s.launcher.Launcher;
import com.model.s.launcher.Utilities;
import com.model.s.notificationtoolbar.NotificationCenterView;
import com.spx.egl.MPlayerView;
import imageloader.ImageLoadCallback;
import pending.PendingItem;
import pending.PendingQueue;
import pending.QueueState;
import player.PlayerSetup;
import recommend.RecentAppsStore;
import recommend.RecommendedApp;
import render.EglWindowSurface;
import render.FrameRenderer;
import render.ImageSize;
import app.sidebar.SuggestionAdapter;
import app.sidebar.SuggestionsWidget;
import v4.TaskCallback;
import wallpaper.CropLoadTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Future;

public final class DispatchRunnable implements Runnable {

    public final Object payload;
    public final Object target;
    public final int type;

    /**
     * Callers must pass target and payload in the classes the chosen type casts them to; a
     * mismatch fails with ClassCastException only when run() reaches that case.
     */
    public DispatchRunnable(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    public DispatchRunnable(int type, Object dragLayer, Object launcher, boolean z) {
        this.type = type;
        this.payload = dragLayer;
        this.target = launcher;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                // Posted by TaskRunnable2 type 0 when a new notification replaces no listed one;
                // target is that TaskRunnable2, whose own target is the view, and the notification
                // goes to the front of items.
                TaskRunnable2 taskRunnable2 = (TaskRunnable2) target;
                ((NotificationCenterView) taskRunnable2.target).items.add(0, (StatusBarNotification) payload);
                ((NotificationCenterView) taskRunnable2.target).listAdapter.notifyItemInserted(1);
                return;
            case 1:
                // This case blocks its thread until rendering becomes false, so it must not run on
                // the UI thread; UI work is posted to the view instead.
                MPlayerView mPlayerView = (MPlayerView) target;
                SurfaceTexture surfaceTexture = (SurfaceTexture) payload;
                // Wraps the texture in a Surface and builds an EGL window surface on it;
                // eglMakeCurrent binds that surface and its context to this thread, and a failure
                // throws instead of rendering with no current context.
                Surface surface = new Surface(surfaceTexture);
                mPlayerView.windowSurface = new EglWindowSurface(surface);

                if (!EGL14.eglMakeCurrent(((MPlayerView) target).windowSurface.display, ((MPlayerView) target).windowSurface.surface, ((MPlayerView) target).windowSurface.surface, ((MPlayerView) target).windowSurface.context)) {
                    throw new RuntimeException("eglMakeCurrent failed");
                }

                new PlayerSetup();
                ((MPlayerView) target).renderer = new FrameRenderer(((MPlayerView) target).filter);

                FrameRenderer renderer = ((MPlayerView) target).renderer;
                renderer.inputSize = new ImageSize(((MPlayerView) target).videoWidth, ((MPlayerView) target).videoHeight);
                // The output size is fixed at 540 by 960 whatever the video size, while the input
                // size follows videoWidth and videoHeight.
                renderer.outputSize = new ImageSize(540, 960);
                renderer.init();

                ((MPlayerView) target).post(new UiTaskRunnable(this, 1));

                // Polls the rendering flag every 20 ms; an interrupt is only printed and the loop
                // goes on, so clearing the flag is the only way to end it.
                while (((MPlayerView) target).rendering) {
                    try {
                        Thread.sleep(20L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                return;
            case 2:
                // Answers a product-details request with the fixed BillingResult: a value built
                // from it is passed to the client, then the listener gets the same result and an
                // empty list.
                com.android.billingclient.api.a_2 billingClient = (com.android.billingclient.api.a_2) payload;
                billingClient.getClass();
                BillingResult billingResult = com.android.billingclient.api.g0_2.m;
                billingClient.l(com.android.billingclient.api.e0_2.a(24, 7, billingResult));
                ArrayList arrayList = new ArrayList();
                ((ProductDetailsResponseListener) target).onProductDetailsResponse(billingResult, arrayList);
                return;
            case 3:
                // Timeout guard: cancels the future only if it has neither finished nor been
                // cancelled, reports the message, and runs the optional target runnable; a
                // finished or cancelled task leaves everything untouched.
                Future future = (Future) payload;
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    zzb.zzk("BillingClient", "Async task is taking too long, cancel it!");
                    Runnable runnable = (Runnable) target;
                    if (runnable != null) {
                        runnable.run();
                    }
                    return;
                }
                return;
            case 4:
                // Items are queued only while there is no state or the state is inactive; while
                // the queue is active the payload item is not added.
                PendingQueue pendingQueue = (PendingQueue) target;
                QueueState queueState = pendingQueue.state;
                if (queueState == null || !queueState.active) {
                    pendingQueue.pendingItems.add((PendingItem) payload);
                    return;
                }
                return;
            case 5:
                RecommendedApp recommendedApp = ((AppRecommendActivity) target).recommendedApp;
				// resourceUrl must be non-null, since Uri.parse throws on null.
				Uri imgUri = Uri.parse(recommendedApp.resourceUrl);
                RecentAppsStore.loadResource((Context) payload, imgUri, recommendedApp.appName, "big_resource");
                return;
            case 6:
                SuggestionsWidget view = (SuggestionsWidget) target;
                Integer rc = (Integer) payload;
                // A count above 8 fills both rows and shows the more icon; e.g. 12 loads the first
                // row and the more row, while 8, fewer or null loads only the first row and hides
                // the more icon.
                if (rc != null && rc.intValue() > 8) {
                    SuggestionAdapter suggestionAdapter = view.firstRowAdapter;
                    suggestionAdapter.items = view.firstRow;
                    suggestionAdapter.notifyDataSetChanged();

                    SuggestionAdapter allAdapter = view.moreAdapter;
                    allAdapter.items = view.moreRow;
                    allAdapter.notifyDataSetChanged();

                    if (Utilities.IS_IOS_LAUNCHER) {
                        view.moreIcon.setVisibility(View.VISIBLE);
                        view.suggestionIcon.setVisibility(View.INVISIBLE);
                        view.titleText.setVisibility(View.INVISIBLE);
                    }
                } else {
                    SuggestionAdapter suggestionAdapter = view.firstRowAdapter;
                    suggestionAdapter.items = view.firstRow;
                    suggestionAdapter.notifyDataSetChanged();

                    view.moreIcon.setVisibility(View.GONE);
                    if (Utilities.IS_IOS_LAUNCHER) {
                        view.suggestionIcon.setVisibility(View.GONE);
                        view.titleText.setVisibility(View.GONE);
                    }
                }

                // loaded is set on both paths, only after the adapters have their new items.
                view.loaded = true;
                return;
			case 7:
				Context context = (Context) payload;
                // Only a Launcher context has a drag layer; any other context, a missing drag
                // layer or missing insets leave the layout params unchanged.
                if (context instanceof Launcher) {
                    DragLayer dragLayer = ((Launcher) context).getDragLayer();
                    if (dragLayer != null && dragLayer.getInsets() != null) {
                        int i = dragLayer.getInsets().bottom;
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) target;
                        // The height becomes the drag layer's bottom inset, e.g. a 48 px inset
                        // gives a 48 px tall view; the params object is changed in place.
                        layoutParams.height = i;
                    }
                }
				return;
			case 8:
                Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                context = (Context) payload;
                // Queries only GIF images, sorted by date added in ascending order, so the reverse
                // below puts the newest first.
                Cursor query = context.getContentResolver().query(
                        collection,
                        new String[]{
                                MediaStore.Images.Media.DATA,
                                MediaStore.Images.Media.DISPLAY_NAME,
                                MediaStore.Images.Media.DATE_ADDED,
                                MediaStore.Images.Media._ID,
                        },
                        MediaStore.Images.Media.MIME_TYPE + " = ?",
                        new String[]{"image/gif"},
                        MediaStore.Images.Media.DATE_ADDED
                );

                ArrayList result = new ArrayList();

                if (query != null) {
                    while (query.moveToNext()) {
                        // A row that fails to read is printed and skipped, so one bad row does not
                        // end the scan.
                        try {
                            String path = query.getString(query.getColumnIndex(MediaStore.Images.Media.DATA));
                            String name = query.getString(query.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                            long dateTime = query.getLong(query.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                            long id = query.getLong(query.getColumnIndex(MediaStore.Images.Media._ID));
                            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,id);
                            result.add(new Image(path, dateTime, name, 1L,uri));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    query.close();
                }
                Collections.reverse(result);
                // A null cursor still reaches the callback, with whatever filterImages returns for
                // an empty list.
                result = AnalyticsTracker.filterImages(context, result, false);
                ((ImageLoadCallback)target).onImagesLoaded(result);
                return;
            case 9:
                // Any failure to start the activity, such as no activity matching the intent, is
                // printed and swallowed.
                try {
                    ((Context)payload).startActivity((Intent)target);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return;
			case 10:
                WallpaperCropActivity wallpaperCropActivity = (WallpaperCropActivity)target;
                // Shows progress only if the given task is still the activity's current load task;
                // a stale task from an earlier load changes nothing.
                if (wallpaperCropActivity.currentLoadTask == (CropLoadTask)payload) {
                    wallpaperCropActivity.progressView.setVisibility(View.VISIBLE);
                }
				return;
            // Any type above 10 lands here: the payload runnable must be non-null and runs first,
            // then the optional callback is told with an empty string.
            default:
                ((Runnable)payload).run();

                TaskCallback callback = (TaskCallback)target;
                if (callback != null) {
                    callback.back("");
                }
				return;

		}

	}
}
