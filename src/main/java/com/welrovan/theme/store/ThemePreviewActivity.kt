/*
 * Previews a downloaded theme. It shows the wallpaper from the theme's folder and a list of
 * preview layers loaded in the background into the shared static loadedPreviews. It also wires the
 * like, back, more and action buttons. The theme folder is looked up under BitmapUtils.basePath,
 * with .ThemePlay under shared external storage as the fallback. Coroutines run in a MainScope
 * that the activity exposes as its own scope and cancels in onDestroy, which also empties
 * loadedPreviews.
 */
package com.welrovan.theme.store

import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.callbacks.ActionClickListener
import app.callbacks.ClickHandler2
import app.rennozo.RennoZoFragment
import com.model.s.launcher.hide.HideClickListener
import com.model.s10.launcher.R
import com.model.widget.flip.FlipClickListener
import storeutil.NetworkUtils
import themeutil.ThemeConfig
import app.ui.DeviceUtils
import layers.ShapeLayer
import handlers.ResultHandler
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import storeui.ThemePreviewAdapter
import storeui.ClearPreview
import storeui.LoadPreviews
import com.welrovan.theme.databinding.ThemePreviewLayoutBinding
import kotlin.coroutines.CoroutineContext
import model.ThemeInfo
import shape.ShapeStyle
import common.StringHelper
import utils.BitmapUtils
import statusbar.StatusBarUtils

class ThemePreviewActivity : AppCompatActivity(), CoroutineScope {
    companion object {
        @JvmField
        val loadedPreviews: ArrayList<ShapeLayer> = ArrayList()
    }

    lateinit var bean: ThemeInfo
    lateinit var binding: ThemePreviewLayoutBinding
    lateinit var displayMetrics: DisplayMetrics
    lateinit var adapter: ThemePreviewAdapter
    lateinit var themeUtil: ThemeConfig
    lateinit var fileRoot: File
    var previewFragment: RennoZoFragment? = null
    /**
     * The launch and async calls in this class run in this main-thread scope, so scope.cancel in
     * onDestroy stops them.
     */
    val scope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun onBackPressed() {
        // If the config panel is open and holds a fragment, back closes the panel instead of
        // leaving the screen. It removes the fragment, hides the layout and clears the preview in
        // the background.
        if (binding.configLayout.visibility == View.VISIBLE && previewFragment != null) {
            supportFragmentManager.beginTransaction().remove(previewFragment!!).commit()

            binding.configLayout.visibility = View.GONE
            previewFragment = null

            // ClearPreview runs on the IO dispatcher, and ResultHandler is called when that job
            // completes.
            async(
                Dispatchers.IO,
                block = ClearPreview(this)
            ).invokeOnCompletion(ResultHandler(this, 2))
        } else {
            super.onBackPressed()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            StatusBarUtils.setup(window)
            // FLAG_TRANSLUCENT_STATUS is set again after being cleared, so the content draws under
            // the status bar. The top bar is padded by the status bar height below to compensate.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
        }

        binding = DataBindingUtil.setContentView(this, R.layout.theme_preview_layout)

        binding.topBar.setPadding(
            binding.topBar.left,
            DeviceUtils.getStatusBarHeight(this),
            binding.topBar.right,
            binding.topBar.bottom
        )

        val bundle = intent.getSerializableExtra("theme_data")

        bean = bundle as ThemeInfo

        // Shared external storage is tried only when the folder under basePath is missing. If
        // storage is null, the missing path is kept and the wallpaper step below is skipped.
        fileRoot = File(BitmapUtils.basePath, bean.name)
        if (!fileRoot.exists()) {
            val storage = Environment.getExternalStorageDirectory()
            if (storage != null) {
                fileRoot = File(StringHelper.join(storage.path, "/.ThemePlay/"), bean.name)
            }
        }

        displayMetrics = resources.displayMetrics

        binding.backButton.setOnClickListener(HideClickListener(this, 12))

        val title = bean.name
        binding.themeName.text = title

        val vote = bean.likeNum.toString()
        binding.likeCount.text = vote

        val loveRes = if (bean.liked) R.drawable.ic_love_selected else R.drawable.ic_love
        binding.loveIcon.setImageResource(loveRes)
        binding.loveIcon.setOnClickListener(FlipClickListener(this, 8))

        // The more button is hidden when extra buttons are turned off or when the app runs under
        // that one package name.
        if (!NetworkUtils.showExtraButton ||
            TextUtils.equals(packageName, "launcher.novel.launcher.app.v2")
        ) {
            binding.moreButton.visibility = View.GONE
        }

        binding.moreButton.setOnClickListener(ClickHandler2(this, 9))
        binding.actionButton.setOnClickListener(ActionClickListener(this, 6))

        if (fileRoot.exists()) {
            // wallpaper.jpg is preferred and wallpaper.png is the fallback. If neither file
            // exists, no image is set.
            val file = File(fileRoot, "wallpaper.jpg").let {
                if (it.exists()) it else File(fileRoot, "wallpaper.png")
            }

            if (file.exists()) {
                // decodeFile returns null for a file it cannot decode, and a null bitmap leaves
                // the image view empty.
                val bitmap = BitmapFactory.decodeFile(file.path)
                binding.wallpaperImage.setImageBitmap(bitmap)
            }
        }

        adapter = ThemePreviewAdapter(this, this)
        binding.previewList.adapter = adapter
        binding.previewList.setLayoutManager(adapter.layoutManager)
        binding.previewList.addItemDecoration(adapter.itemDecoration)

        themeUtil = ThemeConfig(this, true)

        // Themes without their own icon config get default rendering: scale 1.0, mode 0, the
        // default shape and the first all-apps flag turned off. changed marks the config as
        // modified.
        if (!bean.mHasIconConfig) {
            with(themeUtil) {
                iconScale = 1.0f
                mode = 0
                changed = true
                allAppsFlags[0] = false
                applyShape(ShapeStyle.DEFAULT)
            }
        }

        // Loading starts only when fewer than 12 previews are cached. For example, if another open
        // instance has already loaded 12, nothing is loaded again.
        if (loadedPreviews.size < 12) {
            launch(Dispatchers.IO, block = LoadPreviews(this))
        }
    }

    public override fun onDestroy() {
        super.onDestroy()

        // Cancels the loaders first, so they stop before the shared list is cleared.
        scope.cancel()
        loadedPreviews.clear()
    }
}
