/*
 * Shows one theme's details: a horizontal preview strip that snaps page by page, the name, size
 * and like count, a detail list filled by a background job, and a button labelled preview or
 * download. The label depends on whether the theme file exists. The ThemeInfo arrives as a
 * serializable extra under theme_data, put there by start or startFromFolder. onCreate must read
 * it first, because dataBean backs every later step. When the screen was opened with
 * back_to_store, pressing back also brings the store activity forward.
 */
package com.welrovan.theme.store

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import app.callbacks.ClickHandler2
import com.welrovan.theme.store.view.ThemeDetailHeaderBehavior
import com.liveeffectlib.views.DownloadProgressButton
import com.model.s10.launcher.R
import com.model.widget.flip.FlipClickListener
import handlers.ResultListener
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import app.theme.ThemeUtils
import theme.store.ui.ThemeDetailAdapter
import theme.store.ui.ThemeDetailInnerAdapter
import storeui.ThemeDownloadTask
import theme.store.ui.WallpaperPreviewAdapter
import storeui.LoadThemeDetail
import com.welrovan.theme.databinding.ThemeDetailLayoutBinding
import model.ThemeInfo
import common.StringHelper
import analytics.AnalyticsTracker
import statusbar.StatusBarUtils

class ThemeDetailActivity : AppCompatActivity() {
    companion object {
        const val DEFAULT_POSITION = 0

        /** Opens the detail screen of a theme. */
        @JvmStatic
        fun start(context: Context, info: ThemeInfo) {
            val intent = Intent(context, ThemeDetailActivity::class.java)
            intent.putExtra("theme_data", info)
            // A context that is not an activity has no task to start into, so
            // FLAG_ACTIVITY_NEW_TASK is required.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /** Opens the detail screen from a list outside the store; back then returns to the store. */
        @JvmStatic
        fun startFromFolder(context: Context, info: ThemeInfo) {
            val intent = Intent(context, ThemeDetailActivity::class.java)
            intent.putExtra("theme_data", info)
            intent.putExtra("back_to_store", true)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
    val items = ArrayList<Any>()
    /**
     * Set in onCreate from the list padding dimension, converted to pixels and truncated to Int.
     */
    var padding = 0
    /**
     * Set in onCreate from the intent extra. Reading it before then throws, as it does for any
     * lateinit property.
     */
    lateinit var dataBean: ThemeInfo
    lateinit var binding: ThemeDetailLayoutBinding
    /** Opened from a list outside the store: back opens the store. */
    var backToStore = false
    /**
     * Kept so onDestroy can cancel the detail load.
     */
    private var detailJob: Job? = null
    /**
     * Without network it shows a toast and returns. Otherwise it runs ThemeDownloadTask on the
     * shared thread pool instead of AsyncTask's serial default executor.
     */
    fun startDownload() {
        if (!ThemeUtils.isNetworkConnected(this)) {
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_LONG).show()
            return
        }

        ThemeDownloadTask(this, dataBean.mDownloadUrl, dataBean.mImgFilePath, this)
            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    fun isThemeDownloaded(): Boolean {
        // The theme counts as downloaded when a file named after the theme exists under its image
        // path.
        return File(StringHelper.join(dataBean.mImgFilePath, dataBean.name)).exists()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            StatusBarUtils.setup(window)
        }

        padding = resources.getDimension(R.dimen.theme_item_list_padding_start_end).toInt()

        AnalyticsTracker.track(this)

        backToStore = intent.getBooleanExtra("back_to_store", false)
        // The cast throws if the extra is missing or is not a ThemeInfo, so callers must go
        // through start or startFromFolder.
        val bundle = intent.getSerializableExtra("theme_data")

        dataBean = bundle as ThemeInfo

        binding = DataBindingUtil.setContentView(this, R.layout.theme_detail_layout)


        val tAdapter = WallpaperPreviewAdapter(this, this)
        binding.previewList.adapter = tAdapter

        val llm = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.previewList.layoutManager = llm

        // Wraps the existing params in CoordinatorLayout params, keeping width and height, so the
        // header behavior can be attached.
        val params = binding.previewList.layoutParams
        val pagerParams = CoordinatorLayout.LayoutParams(params)
        pagerParams.behavior = ThemeDetailHeaderBehavior(this, null)
        binding.previewList.layoutParams = pagerParams

        // Makes each swipe stop on one whole preview.
        PagerSnapHelper().attachToRecyclerView(binding.previewList)
        binding.previewList.addItemDecoration(tAdapter.decoration)

        binding.themeName.text = dataBean.name
        // The size is shown with an M suffix; for example, an mSize of 12 is shown as 12M.
        binding.themeSize.text = "${dataBean.mSize}M"
        binding.likeCount.text = "${dataBean.likeNum}"

        val loveRes = if (dataBean.liked) R.drawable.ic_love_selected else R.drawable.ic_love
        binding.loveIcon.setImageResource(loveRes)
        binding.loveIcon.setOnClickListener(FlipClickListener(this, 7))

        val adapter = ThemeDetailAdapter(this, this)
        binding.detailList.adapter = adapter

        val decor: ThemeDetailInnerAdapter = adapter.innerAdapter
        binding.detailList.addItemDecoration(decor)

        val layoutManager = adapter.layoutManager
        binding.detailList.layoutManager = layoutManager

        // Loads the detail data on the IO dispatcher in GlobalScope, which is not tied to this
        // activity's lifecycle. That is why the job is kept here and cancelled in onDestroy. The
        // completion handler runs whether the job finishes, fails or is cancelled.
        detailJob = GlobalScope.async(Dispatchers.IO, block = LoadThemeDetail(this))
            .also { it.invokeOnCompletion(ResultListener(adapter, 1)) }

        val toolbarHeight = resources.getDimensionPixelOffset(R.dimen.toolbar_height)
        val toolbarMarginStatusBar =
            resources.getDimensionPixelOffset(R.dimen.toolbar_margin_status_bar)

        val divHeight = resources.getDimensionPixelOffset(R.dimen.divider_background_height)

        // Pushes the preview list below the toolbar, the status-bar margin and the divider. For
        // example, 56 + 24 + 8 px adds 88 px to the list's top padding.
        val position = toolbarHeight + toolbarMarginStatusBar + divHeight

        binding.previewList.setPadding(
            binding.previewList.paddingLeft, binding.previewList.paddingTop + position,
            binding.previewList.paddingRight, binding.previewList.paddingBottom
        )

        // Changes the button label to preview for a downloaded theme, else to download;
        // invalidate redraws it with the new text.
        if (isThemeDownloaded()) {
            val preview = resources.getString(R.string.preview)
            val button: DownloadProgressButton = binding.downloadButton
            button.currentText = preview
            button.invalidate()
        } else {
            binding.downloadButton.currentText = getString(R.string.theme_download)
        }

        binding.downloadButton.setOnClickListener(ClickHandler2(this, 7))
    }

    override fun onDestroy() {
        // Cancels the detail load and drops the handle before the activity is torn down.
        detailJob?.cancel()
        detailJob = null
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // CLEAR_TOP together with SINGLE_TOP brings an existing store instance forward and closes
        // the activities above it, instead of creating a new one. super then finishes this screen.
        if (backToStore) {
            startActivity(Intent(this, SimpleStoreActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        }
        super.onBackPressed()
    }
}
