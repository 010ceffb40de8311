/*
 * Runs one of many small UI and background jobs, chosen by the integer kind given at construction,
 * on the object passed as target. Kinds 0 through 22 each have a branch, and any other value falls
 * through to the else branch. Each branch casts target to the type that job needs, so a target and
 * kind must be paired to match. Several branches schedule themselves again: kind 7 through the
 * animation's frame runnable, kind 14 through the activity's lightness runnable, and kind 17 by
 * posting this same runnable. Kinds 1 and 8 block the thread they run on, kind 1 while it waits
 * for a surface and kind 8 while it waits on a reference queue.
 */
package app.callbacks

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.view.HapticFeedbackConstants
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import com.da.config.AdMobBean
import com.example.search.SearchActivity
import com.facebook.ads.MediaView
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory
import com.welrovan.controlcenter.ControlCenterPanel
import com.welrovan.theme.store.ThemeApplyActivity
import com.welrovan.theme.store.ThemeLatestView
import com.lib.request.Request
import com.liveeffectlib.picmotion.PicMotionActivity
import com.liveeffectlib.views.PlayView
import com.model.s.draggablegridviewpager.DraggableGridViewPager
import com.model.s.launcher.Launcher
import com.model.s.launcher.Workspace
import com.model.s.notificationtoolbar.OverlayService
import com.model.s.switchwidget.util.DraggableGridView
import com.model.s.widget.clock.ClockView
import com.model.s10.launcher.R
import com.spx.egl.MPlayerView
import com.weather.widget.WidgetWeatherActivity
import com.widgetbox.lib.base.bean.Size
import com.widgetbox.lib.framewidget.AddImageView

import app.ui.ShapeUtils
import app.cache.Delegate
import app.frame.widget.FrameDownloadListener
import app.sidebar.ItemClickListener
import app.databinding.PicMotionLayoutBinding
import theme.store.ui.AdRewardCallback
import collection.CollectionUtils
import files.FileUtils
import async.AsyncExecutor
import dialogs.DialogHolder
import drawables.ScrollerAnimation
import references.WeakRef
import references.ReferenceWatcher
import ads.RotatingAdSlot
import teaching.TeachingHolder
import grid.GridAnimHolder

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.lang.ref.ReferenceQueue

/** Runs one of several small UI tasks on [target], chosen by [kind]. */
class UiTaskRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        // The cast at the top of each branch throws ClassCastException when target is not the type
        // that kind expects, and nothing in run catches it.
        when (kind) {
            0 -> { // re-attach the overlay windows of the service
                val servicex = target as OverlayService
                // The window manager is fetched only when the service does not have one yet, so
                // the remove and add calls below always have a manager to use.
                if (servicex.windowManager == null) {
                    servicex.windowManager = servicex.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                }
                // The view is removed and then added again, because adding a view that is still
                // attached throws. Each call has its own try, so a failed remove, such as one for
                // a view that was never attached, still lets the add run.
                if (servicex.overlayView != null) {
                    try {
                        servicex.windowManager.removeView(servicex.overlayView)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        servicex.windowManager.addView(servicex.overlayView, servicex.overlayView!!.layoutParams)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // The panel goes back into its own window manager while hidden, and the UiTask
                // with kind 5 posted on it then runs from the panel's message queue after the add.
                // Exceptions here are dropped without printing.
                if (servicex.controlCenterPanel != null) {
                    // control center panel
                    val dragContextx = servicex.controlCenterPanel
                    try {
                        dragContextx!!.windowManager.removeView(dragContextx)
                    } catch (e: java.lang.Exception) {
                    }
                    dragContextx!!.visibility = View.INVISIBLE
                    try {
                        dragContextx.windowManager.addView(dragContextx, dragContextx.layoutParams)
                    } catch (e: java.lang.Exception) {
                    }
                    // refresh
                    dragContextx.post(
                        UiTask(
                            dragContextx,
                            5
                        )
                    )
                }
                // Goes through the same remove, hide and re-add steps as the panel above, but the
                // follow-up UiTask posted on this view uses kind 1.
                if (servicex.notificationCenterView != null) {
                    // notification center
                    val vx = servicex.notificationCenterView
                    // remove
                    try {
                        vx!!.windowManager.removeView(vx)
                    } catch (e: java.lang.Exception) {
                    }

                    // add
                    vx!!.visibility = View.INVISIBLE
                    try {
                        vx.windowManager.addView(vx, vx.layoutParams)
                    } catch (e: java.lang.Exception) {
                    }
                    vx.post(
                        UiTask(
                            vx,
                            1
                        )
                    )
                }
            }
            1 -> { // create and prepare the media player
                // The target is a DispatchRunnable, and the player view is the object that
                // runnable itself wraps.
                val mViewHolderx = target as DispatchRunnable
                val mPlayer = mViewHolderx.target as MPlayerView
                // The player is only built while none exists, so a second run of this kind does
                // nothing once a player has been set.
                if (mPlayer.mediaPlayer == null) {
                    mPlayer.mediaPlayer = MediaPlayer()
                    mPlayer.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
                    mPlayer.mediaPlayer.setScreenOnWhilePlaying(true)
                    mPlayer.mediaPlayer.setOnPreparedListener(mPlayer)
                    mPlayer.mediaPlayer.isLooping = true

                    // wait until the surface is available
                    var surface: Surface? = null
                    // Checks the renderer for a surface every 30 ms and keeps the thread here
                    // until one is available. An interrupt during the sleep is printed and the
                    // polling goes on.
                    while (true) {
                        surface = mPlayer.renderer.surface
                        if (surface != null) {
                            break
                        }
                        try {
                            Thread.sleep(30)
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                    // When the data source fails, the method returns with the player already
                    // assigned but never prepared, so later runs of this kind skip the whole
                    // block.
                    try {
                        mPlayer.mediaPlayer.setDataSource(mPlayer.videoPath)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        return
                    }
                    mPlayer.mediaPlayer.setSurface(surface)
                    // prepareAsync returns at once, and the player view, registered as the
                    // prepared listener above, is called back when playback can start.
                    mPlayer.mediaPlayer.prepareAsync()
                }
            }
            2 -> { // recreate the media view api
                val sx = target as MediaView
                // The old child views and the old component API are dropped first. The new API is
                // then attached before initialize is called with the stored constructor params and
                // the view itself.
                sx.removeAllViews()
                sx.mAdComponentViewApi = null
                sx.mMediaViewApi = DynamicLoaderFactory.makeLoader(sx.mConstructorParams.context)
                    .createMediaViewApi()
                sx.attachAdComponentViewApi(sx.mMediaViewApi)
                sx.mMediaViewApi.initialize(sx.mConstructorParams, sx)
            }
            3 -> { // long click timeout: start dragging
                val wx = target as DraggableGridViewPager
                // Does nothing unless longClickPending is still true at the moment this timeout
                // runs.
                if (!wx.longClickPending) return
                wx.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                // The touched index becomes the dragged index before touchedIndex is reset to -1,
                // so the copy has to come first.
                wx.draggedIndex = wx.touchedIndex
                // Keeps the parent from intercepting later touch events, so the move events of the
                // drag reach this pager.
                wx.parent?.requestDisallowInterceptTouchEvent(true)
                wx.lastTargetIndex = -1
                wx.startDrag()
                wx.touchedIndex = -1
                // Clearing the flag means a second run of this timeout for the same press returns
                // at the check above.
                wx.longClickPending = false
            }
            4 -> { // load weather data and pass it to the handler
                val weatherWidgetActivityx = target as WidgetWeatherActivity
                try {
                    // Parses the fetched data against the activity's weatherInfo. The city and
                    // time are copied over only when parsing gave a result and the stored city is
                    // not empty.
                    val weatherDatax =
                        ShapeUtils.parseWeatherData(WidgetWeatherActivity.fetchWeather(weatherWidgetActivityx.location), weatherWidgetActivityx.weatherInfo)
                    if (weatherDatax != null && !TextUtils.isEmpty(weatherWidgetActivityx.weatherInfo.city)) {
                        weatherDatax.cityName = weatherWidgetActivityx.weatherInfo.city
                        weatherDatax.time = weatherWidgetActivityx.weatherInfo.time
                    }
                    // The message is sent even when parsing returned null, so the handler gets
                    // what 105 with a null obj in that case. If fetching or parsing throws, the
                    // trace is printed and no message is sent.
                    val message = Message.obtain()
                    message.what = 105
                    message.obj = weatherDatax
                    weatherWidgetActivityx.handler.sendMessage(message)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            5 -> {
                val hfx = target as AdMobBean
                // Starts loading the ad held by this bean.
                hfx.loadAd()
            }
            6 -> { // match the width of one view to another
                val view = target as ControlCenterPanel
                // measure(0, 0) passes unspecified specs, so the measured width is the source
                // view's own desired width. For example, a source wanting 240 px makes the target
                // 240 px wide.
                view.widthSourceView.measure(0, 0)
                val width = view.widthSourceView.measuredWidth
                val params = view.widthTargetView.layoutParams
                params.width = width
                // The params are assigned back, and not only changed in place, because setting
                // layout params is what asks the view for a new layout.
                view.widthTargetView.layoutParams = params
            }
            7 -> { // animation frame
                val drawable = target as ScrollerAnimation
                // Gives the elapsed fraction, capped at 1. For example, with startTime 1000,
                // duration 300 and a current time of 1150, this gives 0.5, which is then run
                // through the interpolator. At 1400 the raw value 1.33 is capped to 1.
                val normalizedTime = Math.min(
                    1.0f,
                    (SystemClock.uptimeMillis() - drawable.startTime).toFloat() / drawable.duration.toFloat()
                )
                // The last frame applies exactly 1.0 and skips the interpolator, so the end state
                // is reached whatever the interpolator returns near 1.
                if (normalizedTime == 1.0f) {
                    drawable.applyProgress(1.0f, drawable.toState)
                    drawable.running = false
                } else {
                    drawable.applyProgress(drawable.interpolator.getInterpolation(normalizedTime), drawable.toState)
                }
                // Another frame is scheduled 16 ms later, through the drawable's own
                // frameRunnable, only while running is still true, so the loop stops right after
                // the final frame.
                if (drawable.running) {
                    val next = SystemClock.uptimeMillis() + 16L
                    drawable.scheduleSelf(drawable.frameRunnable, next)
                }
            }
            8 -> { // drain the reference queue
                val watcherx = target as ReferenceWatcher
                while (true) {
                    try {
                        // remove() blocks until a cleared reference is enqueued; interrupting the
                        // thread (on shutdown) ends the loop.
                        watcherx.onReferenceCleared((watcherx.queue as ReferenceQueue<*>).remove() as WeakRef)
                    } catch (e: InterruptedException) {
                        // Catching InterruptedException clears the thread's interrupt flag, so it
                        // is set again here for code further up that checks it.
                        Thread.currentThread().interrupt()
                        return
                    }
                }
            }
            9 -> { // advance to the next item once its delay has passed
                val apm = target as RotatingAdSlot
                // With no items, neither the index nor the timer changes.
                if (apm.items.size > 0) {
                    // delayTime stays -1 when the current index has no delay entry. Since the
                    // elapsed time is never negative, the check below then advances at once.
                    var delayTime = -1L
                    val delays = apm.config.delays
                    if (delays.indexOfKey(apm.index) >= 0) {
                        delayTime = delays[apm.index] as Long
                    }

                    val time = System.currentTimeMillis()
                    // The first run for an item starts its timer. With delays holding 0 mapped to
                    // 5000 and index 0, runs inside 5000 ms return early. The first run after that
                    // clears startTime for the next item and moves on to index 1.
                    if (apm.startTime == -1L) {
                        apm.startTime = System.currentTimeMillis()
                    }
                    if (time - apm.startTime <= delayTime) {
                        return
                    } else {
                        apm.startTime = -1L
                    }
                    // Wraps around, so with 3 items the index goes from 2 back to 0.
                    apm.index = (apm.index + 1) % apm.items.size
                }
            }
            10 -> { // lay out the frame widget preview
                val frameDownLoadListener = target as FrameDownloadListener
                val preview =
                    frameDownLoadListener.view
                val beanx = preview.bean
                if (beanx != null) {
                    val download_url = beanx.download_url
                    // Takes the name between the last slash and the last dot of the URL. For
                    // example, a/b/rose.zip gives rose, and the frame folder becomes
                    // res/frame_widget/rose under the app's external files directory.
                    val framePath = download_url.substring(
                        download_url.lastIndexOf("/") + 1,
                        download_url.lastIndexOf(".")
                    )
                    val context = preview.context
                    val mMainDir = File(context.getExternalFilesDir(null), "res")
                    val absolutePath = mMainDir.absolutePath + "/frame_widget" + "/" + framePath
                    val fileBack = File(absolutePath)

                    // clear the photo slots
                    val rlBgx = preview.findViewById<RelativeLayout>(R.id.rl_bg2)
                    val bgIds = preview.bgIds
                    // Empties every photo slot container listed in bgIds before the preview is
                    // filled again.
                    for (id in bgIds) {
                        val parent = preview.findViewById<ViewGroup>(id)
                        parent.removeAllViews()
                    }
                    try {
                        val fileName = beanx.frame_name
                        val frame_preview = beanx.frame_preview
                        // The downloaded preview image becomes the background first. A saved photo
                        // below is applied afterwards, so when one exists it replaces this
                        // background.
                        val file = Request.getPreviewFile(context, fileName, frame_preview)
                        if (file != null) {
                            var bitmap: Bitmap? = null
                            try {
                                bitmap = FileInputStream(file).use { BitmapFactory.decodeStream(it) }
                            } catch (e: FileNotFoundException) {
                            }
                            if (bitmap != null) {
                                rlBgx.background = BitmapDrawable(bitmap)
                                rlBgx.visibility = View.VISIBLE
                            }
                        }

                        // photo_path_def is compared as a marker value, and when the path equals
                        // it no saved photo is read from app storage.
                        if (!TextUtils.isEmpty(preview.photoPath) && !TextUtils.equals(
                                preview.photoPath,
                                "photo_path_def"
                            )
                        ) {
                            var bitmap: Bitmap? = null
                            try {
                                val stream: InputStream =
                                    context.openFileInput(preview.photoPath)
                                bitmap = stream.use { BitmapFactory.decodeStream(it) }
                            } catch (e: FileNotFoundException) {
                                e.printStackTrace()
                            } catch (e1: Exception) {
                            }
                            if (bitmap != null) {
                                rlBgx.background = BitmapDrawable(bitmap)
                                rlBgx.visibility = View.VISIBLE
                            }
                        }
                        // If the border image frame_back.png is missing, the FileNotFoundException
                        // jumps to the outer catch and skips all the sizing and photo setup below.
                        val inputStream: InputStream = FileInputStream(
                            File(
                                fileBack,
                                beanx.frame_back + ".png"
                            )
                        )
                        val bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
                        if (bitmap != null) {
                            val viewById = preview.findViewById<View>(R.id.border_photo)
                            viewById.background = BitmapDrawable(bitmap)
                            viewById.visibility = View.VISIBLE
                        }
                        // Converts dp to pixels with the system density. At density 2.0, 150 dp
                        // gives 300 px and 312 dp gives 624 px. A 2x2 span gets a square 150 dp
                        // box, and any other span gets a 312 dp by 150 dp box.
                        val _150dp = (150 * Resources.getSystem().displayMetrics.density).toInt()
                        val _312p = (312 * Resources.getSystem().displayMetrics.density).toInt()
                        val width =
                            if (TextUtils.equals(beanx.frame_span, "2x2")) _150dp else _312p
                        rlBgx.layoutParams.width = width
                        rlBgx.layoutParams.height = _150dp
                        // An empty size list means one full photo view. Otherwise one image view
                        // is built for each slot.
                        val load = CollectionUtils.isEmpty(beanx.size)
                        val photoView = preview.photoView
                        if (load) {
                            photoView.visibility = View.VISIBLE
                            photoView.setImageBitmap(null)
                            if (CollectionUtils.isNotEmpty(beanx.frame_item_crop)) {
                                val ph = beanx.frame_item_crop[0] as Uri?
                                if (ph != null) {
                                    val phBitmap = BitmapFactory.decodeFile(ph.path)
                                    if (phBitmap != null) {
                                        photoView.setImageBitmap(phBitmap)
                                    }
                                }
                            }
                            // MultiActionClickListener is given the preview and kind 5.
                            photoView.setOnClickListener(
                                MultiActionClickListener(
                                    preview,
                                    5
                                )
                            )
                        } else {
                            // Only this branch clears the background box before the slot views are
                            // added to it.
                            rlBgx.removeAllViews()
                            photoView.visibility = View.GONE
                            for (i in beanx.size.indices) {
                                // Each Size holds fractions of the box. For example, x 0.5 and
                                // width 0.5 in a 624 px box give a left margin of 312 px and a
                                // width of 312 px.
                                val bean = beanx.size[i] as Size
                                val imageView: ImageView = AddImageView(context, null)
                                val params = RelativeLayout.LayoutParams(
                                    (bean.width * width).toInt(),
                                    (bean.height * _150dp).toInt()
                                )
                                imageView.scaleType = ImageView.ScaleType.FIT_XY
                                // frame_item_crop is read at the same index as size, so it needs
                                // at least as many entries as there are slots.
                                val itemUri = beanx.frame_item_crop[i] as Uri?
                                if (itemUri != null) {
                                    val itemBitmap = BitmapFactory.decodeFile(itemUri.path)
                                    if (itemBitmap != null) {
                                        imageView.setImageBitmap(itemBitmap)
                                    }
                                }
                                params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                                params.leftMargin = (bean.x * width).toInt()
                                params.topMargin = (bean.y * _150dp).toInt()
                                rlBgx.addView(imageView, params)
                                // Each slot's click listener is given its own index i, kind 1 and
                                // the preview.
                                imageView.setOnClickListener(
                                    ItemClickListener(
                                        i,
                                        1,
                                        preview
                                    )
                                )
                            }
                        }
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    }
                }
            }
            11 -> { // show the user guide
                val teachingHolder = target as TeachingHolder
                val teachingView = teachingHolder.teachingView
                val package_context = teachingView.launcher
                // Nothing changes, and mShowPending stays set, unless Launcher.isShowTeachingView
                // is true.
                if (Launcher.isShowTeachingView) {
                    // Each view is null-checked on its own, so any missing view is skipped while
                    // the others are still updated.
                    val mCircleLay = teachingView.mCircleLay
                    if (mCircleLay != null) {
                        mCircleLay.visibility = View.VISIBLE
                    }
                    val mRemoveImg = teachingView.mRemoveImg
                    if (mRemoveImg != null) {
                        mRemoveImg.visibility = View.VISIBLE
                    }
                    val mCircleImg = teachingView.mCircleImg
                    if (mCircleImg != null) {
                        mCircleImg.visibility = View.GONE
                    }
                    val mTitle = teachingView.mTitle
                    if (mTitle != null) {
                        mTitle.setText(R.string.desktop_user_guide)
                    }
                    teachingView.mShowPending = false
                }
            }
            12 -> { // OverviewMode
                (target as Workspace).exitOverviewMode(-1, true)
            }
            13 -> { // restart the item animations of the grid
                val gridHolder = target as GridAnimHolder
                val grid = gridHolder.grid
                val animDuration = DraggableGridView.animDuration
                // Animations are cleared on every child, then the new one starts on all of them.
                val childCount = grid.items.size
                for (i in 0 until childCount) {
                    val v = grid.getChildAt(i)
                    v.clearAnimation()
                }
                // A single shared animation instance is started on all children, so they move in
                // step.
                val animation = DraggableGridView.createShakeAnimation()
                for (i in 0 until grid.items.size) {
                    grid.getChildAt(i).startAnimation(animation)
                }
                // Refreshes the grid's items once every child has the new animation running.
                grid.refreshItems()
            }
            14 -> { // update the play view lightness, repeated every 300 ms
                val picMotionActivity = target as PicMotionActivity
                val binding: PicMotionLayoutBinding = picMotionActivity.binding
                val mPlayView: PlayView = binding.play
                if (mPlayView.mode == 1) {
                    val progress = binding.lightnessPanel.slider.progress
                    // Only slider positions above 20 percent give any lightness. For example, a
                    // range of 255 at 60 percent gives 255 times 0.4, which is 102. The result is
                    // then clamped between 0 and maxLightness.
                    val maxPlayLightness = (progress.range * Math.max(0.0f, progress.percent - 0.2f)).toInt()
                    mPlayView.lightness = Math.max(Math.min(mPlayView.maxLightness, maxPlayLightness), 0)
                    mPlayView.invalidate()
                }
                // Posts the lightness runnable again whatever the mode is, so the 300 ms loop
                // keeps going until that runnable is removed from the handler elsewhere.
                picMotionActivity.handler.postDelayed(picMotionActivity.lightnessRunnable, 300)
            }
            15 -> { // load the hot words file
                val searchActivityFlyme = target as SearchFileTask
                val file =
                    FileUtils.getFile(searchActivityFlyme.context, "HotWord.txt")
                // A missing file leaves feedback null, and the empty check then hides the hot word
                // layout.
                var feedback: String? = null
                if (file != null) {
                    feedback = FileUtils.readText(file)
                }
                if (!TextUtils.isEmpty(feedback)) {
                    searchActivityFlyme.activity.binding.hotWordLayout.setVisibility(View.VISIBLE)
                    // The file text is parsed into the activity's hot words before showHotWords
                    // reads them.
                    searchActivityFlyme.activity.hotWords = AsyncExecutor.parse(feedback)
                    searchActivityFlyme.activity.showHotWords()
                } else {
                    searchActivityFlyme.activity.binding.hotWordLayout.setVisibility(View.GONE)
                }
            }
            16 -> { // SearchActivity
                (target as SearchActivity).finish()
            }
            17 -> { // ClockView time update, repeated every second
                val clockView = target as ClockView
                // The refresh task is posted only when both the task and the handler exist. The
                // reschedule below still happens either way.
                if (clockView.refreshTask != null && clockView.handler != null) {
                    clockView.handler!!.post(clockView.refreshTask!!)
                }
                try {
                    // Posts this same runnable on the clock view again after 1000 ms, so the
                    // update repeats each second until it is removed from the view's queue. A
                    // failure to post is ignored.
                    clockView.postDelayed(this, 1000)
                } catch (e: Exception) {
                }
            }
            18 -> {
                (target as SharedPreferences.Editor).commit()
            }
            19 -> {
                val holder = target as DialogHolder
                // Dismisses the dialog held by this holder.
                holder.dialog.dismiss()
            }
            20 -> {
                // The delegate wraps the theme apply activity, and handleAd is called on that
                // inner target.
                val themeApplyActivityColorx = (target as Delegate).target as ThemeApplyActivity
                themeApplyActivityColorx.handleAd()
            }
            21 -> { // loading timeout
                val view = target as ThemeLatestView
                try {
                    // The loading dialog is dismissed only if it exists and is showing.
                    if (view.loadingDialog != null && view.loadingDialog.isShowing) {
                        view.loadingDialog.dismiss()
                    }
                    // The timeout message is shown only when the list exists and is still empty.
                    // Any exception in this branch is swallowed.
                    if (view.themeList != null && view.themeList.size <= 0) {
                        Toast.makeText(
                            view.mContext,
                            "Time out, please check later",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } catch (e: Exception) { }
            }
            22 -> { // the wallpaper's reward is earned: the timeout stops and the wallpaper goes on
                val owner = (target as AdRewardCallback).owner
                // The owner's task is cancelled only if one is set, and the cropper opens in
                // either case.
                owner.task?.cancel()
                owner.activity.openCropper()
            }
            else -> {
                // Any kind outside 0..22, negatives included, lands here. It cancels the owner's
                // task if there is one.
                val download = (target as AdRewardCallback).owner.task
                // Unlike kind 22, this branch only cancels the task and does not open the cropper.
                if (download != null) {
                    download.cancel()
                }
            }
        }
    }

}
