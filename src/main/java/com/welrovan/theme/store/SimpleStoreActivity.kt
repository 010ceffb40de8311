/*
 * Hosts the store's theme, wallpaper, live wallpaper and mine screens in one container and shows
 * one fragment at a time by hiding the others. onCreate first fills static storage paths shared
 * with KKStoreTabHostActivity, BitmapUtils and WallpaperFileUtils, then styles the tab buttons. On
 * a fresh start it adds the fragment named by the EXTRA_TAB extra. After recreation it finds the
 * existing fragments by tag and shows the one that was visible. switchFragment swaps the shown
 * fragment and records it in currentFragment. onDestroy releases the shared wallpaper list,
 * Glide's memory cache and the static previewBitmap.
 */
package com.welrovan.theme.store

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import fragments.BaseFragment
import fragments.LiveWallpaperFragment
import app.rennozo.SliderController
import fragments.ThemeFragment
import app.rennozo.WallpaperFragment
import com.welrovan.theme.store.config.ThemeConfigService
import com.welrovan.theme.store.config.WpaperConfigService
import com.model.s10.launcher.R
import ads.AdConstants
import app.theme.ThemeUtils
import app.ui.DeviceUtils
import wallpaperfile.WallpaperFileUtils
import analytics.AnalyticsTracker
import storeui.TabCheckedListener
import statusbar.StatusBarUtils
import com.welrovan.theme.databinding.SimpleStoreLayoutBinding
import common.StringHelper
import utils.BitmapUtils

class SimpleStoreActivity : AppCompatActivity() {
    lateinit var binding: SimpleStoreLayoutBinding

    /**
     * Each tab's fragment is created only when its tab is first added. After recreation these
     * fields are re-read from the fragment manager by tag, so tabs that were never opened stay
     * null.
     */
    var themeFragment: ThemeFragment? = null
    var wallpaperFragment: WallpaperFragment? = null
    var liveWallpaperFragment: LiveWallpaperFragment? = null
    var mineFragment: SliderController? = null
    /**
     * This is the fragment that switchFragment hides before showing the next one. The first-launch
     * branch of onCreate adds a fragment without setting this field, so it stays null until
     * switchFragment runs or a restore fills it.
     */
    var currentFragment: Fragment? = null

    /**
     * Builds one transaction. It hides `from` when it is present. It then adds `to` under `tag` if
     * the fragment manager does not have it yet, or only shows it if it does. Passing the same
     * fragment as both arguments does nothing.
     */
    fun switchFragment(from: Fragment?, to: BaseFragment, tag: String) {
        if (from == to) {
            return
        }

        // Four cases come from whether from is null and whether `to` is added. For example, from =
        // theme and a new wallpaper fragment gives hide(theme) followed by add(container,
        // wallpaper, tag).
        val transaction = if (from != null) {
            if (!to.isAdded) {
                supportFragmentManager.beginTransaction().hide(from)
                    .add(R.id.fragment, to, tag)
            } else {
                supportFragmentManager.beginTransaction().hide(from)
                    .show(to)
            }
        } else {
            if (!to.isAdded) {
                supportFragmentManager.beginTransaction().add(
                    R.id.fragment, to,
                    tag
                )
            } else {
                supportFragmentManager.beginTransaction().show(to)
            }
        }
        // commit only schedules the transaction. currentFragment is updated right away, so the
        // next call hides the right fragment even before this transaction has run.
        transaction.commit()
        currentFragment = to
    }
    /**
     * Assigned in onCreate and null before then.
     */
    var pickMediaLauncher: ActivityResultLauncher<PickVisualMediaRequest>? = null
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results go to the mine tab fragment only, and only when it exists.
        mineFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On Lollipop and later the window draws its own status bar background instead of using a
        // translucent one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            StatusBarUtils.setup(window)
        }

        AnalyticsTracker.track(this)

        // The storage paths are static and shared, so they are filled only when no earlier screen
        // set them. App-specific external storage is tried first and the shared external storage
        // root is the fallback. In both branches the base path is derived from the root, and the
        // wallpaper path is derived from the base path.
        if (TextUtils.isEmpty(KKStoreTabHostActivity.rootPath)) {
            val externalFilesDir = this.getExternalFilesDir(null)
            if (externalFilesDir != null) {
                val rootPath = externalFilesDir.path
                KKStoreTabHostActivity.rootPath = rootPath
                val basePath = StringHelper.join(rootPath, "/.ThemePlay/")
                BitmapUtils.basePath = basePath
                WallpaperFileUtils.wallpaperPath = StringHelper.join(basePath, "wallpaper/")
            } else {
                val externalStorageDirectory = Environment.getExternalStorageDirectory()
                if (externalStorageDirectory != null) {
                    val rootPath = externalStorageDirectory.path
                    KKStoreTabHostActivity.rootPath = rootPath
                    val basePath = StringHelper.join(rootPath, "/.ThemePlay/")
                    BitmapUtils.basePath = basePath
                    WallpaperFileUtils.wallpaperPath = StringHelper.join(basePath, "wallpaper/")
                }
            }
        }
        // If both lookups failed, the root stays empty and a message asks the user to check the SD
        // card. Setup still continues.
        if (TextUtils.isEmpty(KKStoreTabHostActivity.rootPath)) {
            BitmapUtils.makeToast(this, R.string.sd_card_check_msg)
                .show()
        }
        binding = DataBindingUtil.setContentView(this, R.layout.simple_store_layout)

        val extras = intent.extras
        // When there are no extras or no EXTRA_TAB key, THEME is used. A value that matches no
        // branch of the when below adds no fragment.
        val tabClass: String = if (extras != null) extras.getString("EXTRA_TAB", "THEME") else "THEME"

        val resources = resources
        // Tab icons are sized as 30dp squares, with 0dp padding between each icon and its label.
        val tabDrawableWidth = DeviceUtils.dpToPx(30.0F, resources.displayMetrics)
        val margin = DeviceUtils.dpToPx(0.0F, resources.displayMetrics)

        ResourcesCompat.getDrawable(resources, R.drawable.theme_theme_tab_selector_new, null)
            ?.also {
                val height = it.minimumHeight * tabDrawableWidth / it.minimumWidth
                setTabDrawable(binding.themeTab, it, margin, tabDrawableWidth)
            }

        ResourcesCompat.getDrawable(resources, R.drawable.theme_wallpaper_tab_selector_new, null)
            ?.also {
                val height = it.minimumHeight * tabDrawableWidth / it.minimumWidth
                setTabDrawable(binding.wallpaperTab, it, margin, tabDrawableWidth)
            }

        ResourcesCompat.getDrawable(resources, R.drawable.theme_live_tab_selector, null)
            ?.also { setTabDrawable(binding.liveWallpaperTab, it, margin, tabDrawableWidth) }

        ResourcesCompat.getDrawable(resources, R.drawable.theme_mine_tab_selector_new, null)
            ?.also { setTabDrawable(binding.mineTab, it, margin, tabDrawableWidth) }

        // Fragments are added only on a fresh start. After recreation the fragment manager has
        // already restored them, and adding them again would create duplicates.
        if (savedInstanceState == null) {
            when (tabClass) {
                "THEME" -> {
                    if (themeFragment == null) {
                        themeFragment = ThemeFragment()
                    }

                    // The tag given here is the key used later by findFragmentByTag, so the four
                    // tag strings must match in both places.
                    supportFragmentManager.beginTransaction().add(
                        R.id.fragment, themeFragment!!,
                        ("THEME")
                    ).commit()
                }

                "WALLPAPER" -> {
                    if (wallpaperFragment == null) {
                        wallpaperFragment = WallpaperFragment()
                    }

                    supportFragmentManager.beginTransaction().add(
                        R.id.fragment, wallpaperFragment!!,
                        ("WALLPAPER")
                    ).commit()
                }

                "LIVE_WALLPAPER" -> {
                    if (liveWallpaperFragment == null) {
                        liveWallpaperFragment = LiveWallpaperFragment()
                    }

                    supportFragmentManager.beginTransaction().add(
                        R.id.fragment, liveWallpaperFragment!!,
                        ("LIVE_WALLPAPER")
                    ).commit()
                }

                "MINE" -> {

                    if (mineFragment == null) {
                        mineFragment = SliderController()
                    }

                    supportFragmentManager.beginTransaction().add(
                        R.id.fragment, mineFragment!!,
                        ("MINE")
                    ).commit()
                }

                else -> {}
            }
        } else {
            // Restored fragments are found by the tags used when they were added. A tab that was
            // never opened gives null.
            themeFragment = supportFragmentManager.findFragmentByTag("THEME") as ThemeFragment?
            wallpaperFragment =
                supportFragmentManager.findFragmentByTag("WALLPAPER") as WallpaperFragment?
            liveWallpaperFragment =
                supportFragmentManager.findFragmentByTag("LIVE_WALLPAPER") as LiveWallpaperFragment?
            mineFragment = supportFragmentManager.findFragmentByTag("MINE") as SliderController?

            currentFragment = listOf<Fragment?>(
                themeFragment, wallpaperFragment, liveWallpaperFragment, mineFragment
            ).firstOrNull { it != null && !it.isHidden }

            // The visible fragment is the first non-hidden one, taken in tab order. This
            // transaction hides every restored fragment and then re-shows only that one.
            val transaction = supportFragmentManager.beginTransaction()
            themeFragment?.let(transaction::hide)
            wallpaperFragment?.let(transaction::hide)
            liveWallpaperFragment?.let(transaction::hide)
            mineFragment?.let(transaction::hide)
            currentFragment?.let(transaction::show)
            transaction.commit()
        }

        binding.tabGroup.setOnCheckedChangeListener(TabCheckedListener(this))
        // App-specific storage needs no permission, so the lists are fetched at once when online.
        if (savedInstanceState == null && ThemeUtils.isNetworkConnected(applicationContext)) {
            // Reached only on a fresh create, so recreation such as a rotation does not start
            // these services again.
            WpaperConfigService.start(this)
            ThemeConfigService.start(this)
        }

        // An ad is shown over the decor view only when getPurchaseState returns a non-null value.
        val purchaseState = AdConstants.getInstance(this).getPurchaseState(this)
        if (purchaseState != null) {
            AdConstants.getInstance(this).showAd(purchaseState, this, window.decorView as ViewGroup)
        }

        // registerForActivityResult has to be called before the activity is started, which is why
        // the registration sits in onCreate.
        pickMediaLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) {

        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Empties the shared wallpaper list and shrinks its backing array.
        WallpaperFileUtils.wallpapers.also {
            it.clear()
            it.trimToSize()
        }

        Glide.get(this).clearMemory()

        // Drops the static bitmap reference so it does not outlive this activity.
        previewBitmap = null
    }

    override fun onPause() {
        super.onPause()
        // Glide loads tied to this activity pause while it is not in the foreground and resume in
        // onResume.
        Glide.with(this).pauseRequests()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // For request code 123: if the permission is granted, this app's receivers are told to
        // refresh wallpapers. Then, if online, the config services start; if offline, a network
        // error is shown and the screen closes. If the permission is denied or the result is
        // empty, a toast is shown and the screen closes.
        if (requestCode == 123) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // setPackage limits the broadcast to receivers in this app.
                sendBroadcast(
                    Intent(StringHelper.join(packageName, ".refreshwallpaper1"))
                        .setPackage(this.packageName)
                )

                if (ThemeUtils.isNetworkConnected(applicationContext)) {
                    WpaperConfigService.start(this)
                    ThemeConfigService.start(this)

                    sendBroadcast(
                        Intent("com.welrovan.themeaction_uninstalled_theme").setPackage(
                            packageName
                        )
                    )
                } else {
                    BitmapUtils.makeToast(applicationContext, R.string.network_error)
                        .show()
                    finish()
                }
            } else {
                Toast.makeText(this, "Please allow permission for theme!", Toast.LENGTH_LONG)
                    .show()
                finish()
            }
        } else {
            // Any other request code only shows a toast.
            Toast.makeText(applicationContext, "It's a pity!", Toast.LENGTH_LONG).show()
        }
    }

    override fun onResume() {
        super.onResume()

        Glide.with(this).resumeRequests()
    }

    companion object {
        @JvmStatic
        fun setTabDrawable(
            button: AppCompatRadioButton,
            drawable: Drawable,
            margin: Int,
            width: Int
        ) {
            // Forces the drawable into a width-by-width square whatever its own ratio. For
            // example, width 90 gives bounds 0,0,90,90. setCompoundDrawables uses these bounds as
            // given.
            drawable.setBounds(0, 0, width, width)
            // An empty StateListDrawable replaces the radio circle, so only the top icon is drawn.
            button.setButtonDrawable(StateListDrawable())
            button.compoundDrawablePadding = margin
            button.setCompoundDrawables(null, drawable, null, null)
        }

        /**
         * A bitmap shared through the class, set to null when this activity is destroyed.
         */
        @JvmField
        var previewBitmap: Bitmap? = null
    }
}
