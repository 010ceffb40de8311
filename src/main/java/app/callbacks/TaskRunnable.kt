/*
 * Runs one of several deferred jobs chosen by kind, with owner and data cast to whatever that kind
 * expects. The jobs refresh a notification list, report an ad load error, deliver a loaded
 * resource to a request, step a scroll animation, load device images, drain a task dispatcher's
 * queue, or start an activity. Kinds 4 and 6 reschedule this same instance, and kind 6 also
 * replaces data with the next task, so one instance carries state from run to run.
 */
package app.callbacks

import analytics.AnalyticsTracker
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.gallery.imageselector.entry.Image
import com.welrovan.theme.store.view.WallpaperDetailScrollBehavior
import com.model.s.notificationtoolbar.NotificationCenterView
import com.model.s.launcher.Utilities
import coroutine.EmptyContextHolder
import engine.CallbackEntry
import engine.CallbackException
import engine.ResourceJob
import errors.ExceptionHandlers
import executor.ExecutorHolder
import imageloader.ImageLoadCallback
import request.ResourceCallback
import request.ResourceRequest
import scheduling.TaskDispatcher
import java.util.ArrayList
import java.util.Collections

class TaskRunnable(
    val kind: Int,
    val owner: Any,
    var data: Any
) : Runnable {

    /**
     * Takes data before owner, the reverse of the primary constructor, and passes each one to its
     * matching field.
     */
    constructor(kind: Int, data: Any, owner: Any, flow: Boolean) : this(kind, owner, data)

    /**
     * Builds the scroll-animation job: kind 4, with the behavior as owner and the animated view as
     * data.
     */
    constructor(behavior: WallpaperDetailScrollBehavior, view: View) : this(4, behavior, view)

    override fun run() {
        when (kind) {
            0 -> {
                // Replaces the notification center's items with the list in data, then tells the
                // adapter that everything changed.
                val holder = owner as TaskRunnable2
                (holder.target as NotificationCenterView).items.clear()
                (holder.target as NotificationCenterView).items.addAll(data as ArrayList<Nothing>)
                (holder.target as NotificationCenterView).listAdapter.notifyDataSetChanged()
            }
            1 -> {
                val client = data as com.android.billingclient.api.a_2
                client.l(com.android.billingclient.api.e0_2.a(24, 3, com.android.billingclient.api.g0_2.m))
            }
            2 -> {
                // Reports a load failure with code -1 to the listener held in data, giving owner
                // as the ad.
                val e = AdError(-1, "Can't load Audience Network Dex. Please, check that audience_network.dex is inside of assets folder.")
                (data as AdListener).onError(owner as Ad, e)
            }
            3 -> {
                val resourceRequest = (data as ResourceCallback) as ResourceRequest
                resourceRequest.stateVerifier.throwIfRecycled()
                // Locks the request first and then the job. The resource is delivered only if this
                // callback is still registered with the default executor. It is acquired before
                // onResourceReady, and any throwable from that call is rethrown wrapped in
                // CallbackException. On a normal run, the pending-callback count is decremented
                // whether or not delivery happened.
                synchronized(resourceRequest.requestLock) {
                    synchronized(owner as ResourceJob) {
                        if ((owner as ResourceJob).callbacks.entries.contains(CallbackEntry(data as ResourceCallback, ExecutorHolder.DEFAULT))) {
                            (owner as ResourceJob).resource.acquire()
                            try {
                                (data as ResourceRequest).onResourceReady((owner as ResourceJob).resource, (owner as ResourceJob).dataSource)
                            } catch (e: Throwable) {
                                throw CallbackException(e)
                            }
                            (owner as ResourceJob).removeCallback(data as ResourceCallback)
                        }
                        (owner as ResourceJob).decrementPendingCallbacks()
                    }
                }
            }
            4 -> {
                val behavior = owner as WallpaperDetailScrollBehavior
                // On each frame that the scroller advances, the view moves to currY and this
                // runnable is posted again; once computeScrollOffset returns false, the loop
                // stops.
                if (behavior.scroller.computeScrollOffset()) {
                    val y = behavior.scroller.currY
                    val view = (data as View)
                    view.translationY = y.toFloat()
                    // postOnAnimation ties the next step to the animation frame on Jelly Bean and
                    // later, while older systems fall back to a plain post.
                    if (Utilities.ATLEAST_JELLY_BEAN) {
                        view.postOnAnimation(this)
                    } else {
                        view.post(this)
                    }
                }
            }
            5 -> {
                val images_external_content_uri_v29 = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                val context = (data as Context)
                var images_external_content_uri = images_external_content_uri_v29

                val contentResolver = context.contentResolver
                val cols = arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media._ID)
                val orderby = MediaStore.Images.Media.DATE_ADDED
                // The query runs on the base images URI; the variable is reused only afterwards,
                // for the per-row content URIs. Rows come back sorted by DATE_ADDED in ascending
                // order, and the reverse further down puts the newest first.
                val cursor = contentResolver.query(images_external_content_uri, cols, null, null, orderby)
                val arrayList = ArrayList<Image>()
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        // A row whose columns cannot be read is logged and skipped, and a null
                        // cursor leaves the list empty.
                        try {
                            val data = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
                            val displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME))
                            val dateTime = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED))
                            val id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID))
                            // Each image gets a content URI made by appending its _ID to the
                            // external images URI.
                            images_external_content_uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
                            arrayList.add(Image(data, dateTime, displayName, 1, images_external_content_uri));
                        } catch (ignored: Exception) {
                            ignored.printStackTrace()
                        }
                    }
                    cursor.close()
                }
                Collections.reverse(arrayList)
                // The callback receives the list after AnalyticsTracker.filterImages has processed
                // it, not the raw rows.
                return (owner as ImageLoadCallback).onImagesLoaded(AnalyticsTracker.filterImages(context, arrayList, false))
            }
            6 -> {
                var count = 0
                var dispatcher: TaskDispatcher
                // Runs queued tasks on this thread, logs any throwable through the handler, and
                // returns once the queue is empty. After 16 tasks it yields if the delegate needs
                // a dispatch. For example, with 20 tasks queued, tasks 1 to 16 run, task 17 is
                // held in data, and this runnable is dispatched again to go on from there.
                do {
                    try {
                        (data as Runnable).run()
                    } catch (e: Throwable) {
                        ExceptionHandlers.handleException(EmptyContextHolder.EMPTY, e)
                    }
                    dispatcher = owner as TaskDispatcher
                    val next = dispatcher.nextTask() ?: return
                    data = next
                } while (++count < 16 || !dispatcher.delegate.isDispatchNeeded(dispatcher))
                dispatcher.delegate.dispatch(dispatcher, this)
            }
            else -> {
                // Starts the intent held in owner from the application context; if that fails, the
                // error is printed and otherwise ignored.
                try {
                    ((data as Context).applicationContext.startActivity(owner as Intent))
                } catch (ignored: Exception) {
                    ignored.printStackTrace()
                }
            }
        }
    }

}
