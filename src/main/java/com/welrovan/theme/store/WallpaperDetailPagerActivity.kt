/*
 * Pages through store wallpapers with a ViewPager2 whose adapter creates a
 * WallpaperPreviewItemView for each page and records the view bound at each position. The static
 * PAGE_POSITION follows the selected page and decides the button's text and state. A tap on the
 * button is ignored while its state is 1. If the item's file exists, a tap runs WallpaperApplyTask
 * on the IO dispatcher and then opens WallpaperCropperActivity. Otherwise it downloads the file to
 * localPath and refreshes the button when the download ends.
 */
package com.welrovan.theme.store

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.model.s10.launcher.R
import com.welrovan.theme.databinding.LayoutWallpaperNewDetailActivityBinding
import com.welrovan.theme.store.view.WallpaperPreviewItemView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.ThemeItem
import theme.store.ui.DownloadProgressListener
import theme.store.ui.FileDownloadTask
import theme.store.ui.WallpaperApplyTask
import java.io.File

/**
 * Pages through store wallpapers ("wallpaper_list", starting at "position"). The button downloads
 * the shown wallpaper; once it is saved, the button applies it: the wallpaper is kept among the
 * saved ones and opened in the cropper to be set.
 */
class WallpaperDetailPagerActivity : AppCompatActivity() {
    companion object {
        /** The page shown last. */
        @JvmField
        var PAGE_POSITION = 0

        /** Shows one wallpaper of a list in the pager. */
        @JvmStatic
        fun showNormalDialog(context: Context, item: ThemeItem) {
            val intent = Intent(context, WallpaperDetailPagerActivity::class.java)
            // The list holds one item and no "position" extra, so the pager opens on page 0.
            intent.putExtra("wallpaper_list", arrayListOf(item))
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    lateinit var binding: LayoutWallpaperNewDetailActivityBinding
    private var items: ArrayList<ThemeItem> = ArrayList()
    /**
     * This maps each position to the view bound there most recently. onButtonClicked reads the
     * preview image from it and returns if the position has no entry.
     */
    private val pages = HashMap<Int, WallpaperPreviewItemView>()

    fun themeItems(): List<ThemeItem> = items

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.layout_wallpaper_new_detail_activity)
        // A missing or mistyped extra gives an empty list; updateButton and onButtonClicked then
        // return early.
        items = (intent.getSerializableExtra("wallpaper_list") as? ArrayList<ThemeItem>) ?: ArrayList()
        binding.backButton.setOnClickListener { finish() }
        binding.pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val page = WallpaperPreviewItemView(parent.context)
                page.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                return object : RecyclerView.ViewHolder(page) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val page = holder.itemView as WallpaperPreviewItemView
                pages[position] = page
                page.load(items[position])
            }

            override fun getItemCount(): Int = items.size
        }
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                PAGE_POSITION = position
                updateButton()
            }
        })
        // updateButton is also called directly below, so the button matches the starting page.
        binding.pager.setCurrentItem(intent.getIntExtra("position", 0), false)
        binding.downloadButton.setOnClickListener { onButtonClicked() }
        updateButton()
    }

    /**
     * A null localPath counts as not saved.
     */
    private fun isSaved(item: ThemeItem): Boolean = item.localPath != null && File(item.localPath).exists()

    private fun updateButton() {
        val item = items.getOrNull(PAGE_POSITION) ?: return
        val button = binding.downloadButton
        if (isSaved(item)) {
            // 2 means saved and 0 means not saved; onButtonClicked ignores taps while the state is
            // 1.
            button.state = 2
            button.currentText = getString(R.string.theme_apply)
        } else {
            button.state = 0
            button.currentText = getString(R.string.theme_download)
        }
        button.invalidate()
    }

    @Suppress("DEPRECATION")
    private fun onButtonClicked() {
        // The position is read once, so changing pages during the apply does not change which item
        // is opened.
        val position = PAGE_POSITION
        val item = items.getOrNull(position) ?: return
        val page = pages[position] ?: return
        val button = binding.downloadButton
        when {
            button.state == 1 -> return
            isSaved(item) -> {
                val drawable = page.getBinding().image.drawable
                // Only a BitmapDrawable is passed on; a page still showing another kind of
                // drawable ignores the tap.
                if (drawable !is BitmapDrawable) {
                    return
                }
                // The apply task runs on the IO dispatcher, and the cropper is started on Main
                // only after it returns.
                GlobalScope.launch(Dispatchers.IO) {
                    WallpaperApplyTask(drawable, this@WallpaperDetailPagerActivity, position).invoke(this)
                    withContext(Dispatchers.Main) {
                        val intent = Intent(this@WallpaperDetailPagerActivity, WallpaperCropperActivity::class.java)
                        // The cropper reads the data Uri first, so it gets the saved file; the
                        // item is passed as well.
                        intent.data = Uri.fromFile(File(item.localPath))
                        intent.putExtra("wallpaper_data", item)
                        startActivity(intent)
                    }
                }
            }
            // Without a url or a localPath there is nothing to download, so only the error toast
            // is shown.
            item.url == null || item.localPath == null -> Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show()
            else -> {
                // The progress display is reset to 0 before the download starts.
                button.updateProgress("", 0)
                object : FileDownloadTask(item.url, File(item.localPath), DownloadProgressListener(this, button, page)) {
                    override fun onPostExecute(file: File?) {
                        super.onPostExecute(file)
                        if (file == null) {
                            Toast.makeText(this@WallpaperDetailPagerActivity, R.string.network_error, Toast.LENGTH_SHORT).show()
                        }
                        // updateButton uses the page shown at this moment. After a successful
                        // download the file exists, so the button on that page changes to apply.
                        updateButton()
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            }
        }
    }
}
