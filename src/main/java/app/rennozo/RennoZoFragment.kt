/*
 * Drives the icon-shape settings screen of the theme preview. It takes a ThemeConfig from the host
 * activity and builds a list of theme-supplied and built-in shapes. It shows those shapes eight
 * per page in a ViewPager2, with one indicator dot per page. The shape-target radio group and the
 * scale slider write into that config and then call loadBitmaps. loadBitmaps re-renders every
 * preview layer on the IO dispatcher and then posts a UI refresh. onCreateView must run before any
 * listener fires, because it assigns the binding, adapter and config that every other method
 * dereferences.
 */
package app.rennozo

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RadioGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.welrovan.theme.store.ThemePreviewActivity
import com.model.s.launcher.MultiClickListener
import com.model.s.launcher.hide.HideClickListener
import com.model.s10.launcher.R
import com.model.widget.flip.LayoutRegistry
import app.ui.ShapeUtils
import shape.ShapeStyle
import app.ui.DeviceUtils
import common.StringHelper
import themeutil.ThemeConfig
import themeutil.ThemeIcon
import themeutil.NetworkUtils
import com.welrovan.theme.databinding.ThemePreviewConfigLayoutBinding
import layers.ShapeLayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

class RennoZoFragment : Fragment(), CoroutineScope, RadioGroup.OnCheckedChangeListener {
    lateinit var binding: ThemePreviewConfigLayoutBinding
    lateinit var adapter: ShapeAdapter
    /**
     * Filled from the host activity the first time onCreateView runs and kept across view
     * recreation; every later `!!` depends on that.
     */
    var config: ThemeConfig? = null
    var displayMetrics: DisplayMetrics? = null
    /**
     * Backs coroutineContext, so each `launch` in this class runs in this scope; onDestroy cancels
     * it.
     */
    val scope = MainScope()
    /**
     * Refilled from the activity's loaded previews on each view creation; loadBitmaps replaces
     * each item's layerDrawable in place.
     */
    val layerItems = ArrayList<ShapeLayer>()
    /**
     * Rebuilt on each view creation; its order fixes the selectedShape indices and which page each
     * shape lands on.
     */
    val shapeItems = ArrayList<ShapeItem>()

    init {
        // Instance is created and discarded
        ShapeGridAdapter(this)
    }

    /**
     * rows times columns gives 8 slots per page; the dot count and ShapePageAdapter both divide
     * the shape count by this product.
     */
    val rows = 2
    val columns = 4
    var scale = 1.0f
    /**
     * Index into shapeItems, not a shape key.
     */
    var selectedShape = 0
    var checkedButton: CompoundButton? = null

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Only the argument's emptiness is tested: an empty string disables the shape-dependent
     * controls and any other text enables them; the pager, slider and hide button are untouched.
     */
    fun setControlsEnabled(shapeString: String) {
        val hasShape = shapeString.isNotEmpty()
        binding.shapeToggle.setEnabled(hasShape)
        binding.strokeGroup.setEnabled(hasShape)
        binding.allAppsRadio.setEnabled(hasShape)
        binding.coverByThemeRadio.setEnabled(hasShape)
        binding.strokeToggle.setEnabled(hasShape)
        binding.sizeControl.setEnabled(hasShape)
        binding.cornerControl.setEnabled(hasShape)
        binding.colorControl.setEnabled(hasShape)
        binding.actionButton.setEnabled(hasShape)
        binding.borderControl.setEnabled(hasShape)
        binding.opacityControl.setEnabled(hasShape)
    }

    /**
     * Items without a bitmap keep their previous layerDrawable. The completion handler runs on
     * success, failure or cancellation alike, so the UI refresh is posted even after a partial
     * pass.
     */
    fun loadBitmaps() {
        launch(Dispatchers.IO) {
            for (item in layerItems) {
                val bitmap = item.bitmap
                if (bitmap != null) {
                    item.layerDrawable =
                        NetworkUtils.wrap(
                            activity,
                            config!!.applyShape(
                                activity,
                                BitmapDrawable(bitmap),
                                item.layerColor,
                                item.layerAlpha
                            )
                        )
                }
            }
        }.invokeOnCompletion(ErrorUiCallback(this))
    }

    /**
     * Any other checked id leaves the flag as it was but still triggers a full re-render.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        if (checkedId == R.id.all_apps_radio) {
            val flags = this.config!!.allAppsFlags
            flags[0] = true
        } else if (checkedId == R.id.cover_by_theme) {
            val flags = this.config!!.allAppsFlags
            flags[0] = false
        }
        this.loadBitmaps()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.displayMetrics = this.resources.displayMetrics
    }

    /**
     * Cancelling first stops an in-flight render before the fragment is torn down.
     */
    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The cast throws if the fragment is hosted by any activity other than
        // ThemePreviewActivity.
        if (this.config == null) {
            this.config =
                (this.activity as ThemePreviewActivity).themeUtil
        }
        this.binding =
            DataBindingUtil.inflate(inflater, R.layout.theme_preview_config_layout, container, false)
        // Only the top inset changes, set to the status bar height so the preview starts below it.
        this.binding
            .previewContainer
            .setPadding(
                this.binding.previewContainer.left,
                DeviceUtils.getStatusBarHeight(this.requireContext()),
                this.binding.previewContainer.right,
                this.binding.previewContainer.bottom
            )
        val loaded = ThemePreviewActivity.loadedPreviews
        // Cleared first so a recreated view does not duplicate the previews.
        this.layerItems.clear()
        if (loaded.size > 0) {
            this.layerItems.addAll(loaded)
        }
        // Inverse of the slider mapping in SeekBarListener: scale 0.8 gives progress 0, 1.0 gives
        // 20 and 1.2 gives 40.
        this.binding.progressSlider.progress = (this.config!!.iconScale * 100 - 80).toInt()
        // Read before any listener can change the config; it decides at the end whether the
        // controls are re-enabled.
        val selectedStyle = this.config!!.shapeStyle
        this.adapter = ShapeAdapter(this, this.requireContext())
        this.binding.shapeRecycler.setAdapter(this.adapter)
        this.binding.shapeRecycler.setLayoutManager(this.adapter.gridLayoutManager)
        this.binding.shapeRecycler.addItemDecoration(this.adapter.decoration)
        // Controls start disabled and are re-enabled below only for a non-default, non-null style.
        this.setControlsEnabled("")
        this.binding.coverByThemeRadio.setChecked(true)
        // The icon list must be non-null, or `!!` throws. Each theme icon becomes an entry
        // numbered from 1, placed ahead of the built-in shapes.
        val themeIcons = this.config!!.themeIcons!!
        this.shapeItems.clear()
        if (themeIcons.isNotEmpty()) {
            val size = themeIcons.size
            for (index in 0 until size) {
                this.shapeItems.add(
                    ShapeItem(
                        StringHelper.numbered(index + 1, "Theme"),
                        (themeIcons[index] as ThemeIcon).drawable
                    ).also { it.themeIcon = themeIcons[index] as ThemeIcon }
                )
            }
        } else {
            // With no theme icons, one placeholder entry takes slot 0 instead.
            this.shapeItems.add(ShapeItem("Default Shape", R.drawable.ic_none, ""))
        }
        // The 30 built-in shapes always follow, each with a label, a preview drawable and a key
        // that is compared with ShapeUtils.shapeKey below.
        this.shapeItems.add(ShapeItem(LayoutRegistry.resolveString(this, R.string.icon_shape_square, "getString(...)"), R.drawable.ic_adaptive_shape_square, "square"))
        this.shapeItems.add(ShapeItem(LayoutRegistry.resolveString(this, R.string.icon_shape_round, "getString(...)"), R.drawable.ic_adaptive_shape_circle, "circle"))
        this.shapeItems.add(ShapeItem(LayoutRegistry.resolveString(this, R.string.icon_shape_squircle, "getString(...)"), R.drawable.ic_adaptive_shape_square_round, "squircle"))
        this.shapeItems.add(ShapeItem(LayoutRegistry.resolveString(this, R.string.icon_shape_rounded_square, "getString(...)"), R.drawable.ic_adaptive_shape_round_square, "round_square"))
        this.shapeItems.add(ShapeItem(LayoutRegistry.resolveString(this, R.string.icon_shape_teardrop, "getString(...)"), R.drawable.ic_adaptive_shape_teardrop, "teardrop"))
        this.shapeItems.add(ShapeItem(LayoutRegistry.resolveString(this, R.string.icon_shape_hexagon, "getString(...)"), R.drawable.ic_adaptive_shape_hexagon, "hexagon"))
        this.shapeItems.add(ShapeItem(LayoutRegistry.resolveString(this, R.string.icon_shape_4, "getString(...)"), R.drawable.ic_adaptive_shape_4, "shape4"))
        this.shapeItems.add(ShapeItem(LayoutRegistry.resolveString(this, R.string.icon_shape_amber, "getString(...)"), R.drawable.ic_adaptive_shape_amber, "amber"))
        this.shapeItems.add(ShapeItem(LayoutRegistry.resolveString(this, R.string.icon_shape_stamp, "getString(...)"), R.drawable.ic_adaptive_shape_stamp, "stamp"))
        this.shapeItems.add(ShapeItem(LayoutRegistry.resolveString(this, R.string.icon_shape_octagon, "getString(...)"), R.drawable.ic_adaptive_shape_octagon, "octagon"))
        this.shapeItems.add(ShapeItem(LayoutRegistry.resolveString(this, R.string.icon_shape_lemon, "getString(...)"), R.drawable.ic_adaptive_shape_lemon, "lemon"))
        this.shapeItems.add(ShapeItem(LayoutRegistry.resolveString(this, R.string.icon_shape_hive, "getString(...)"), R.drawable.ic_adaptive_shape_hive, "hive"))
        this.shapeItems.add(ShapeItem(LayoutRegistry.resolveString(this, R.string.icon_shape_round_pentagon, "getString(...)"), R.drawable.ic_adaptive_shape_round_pentagon, "round_pentagon"))
        this.shapeItems.add(ShapeItem(LayoutRegistry.resolveString(this, R.string.icon_shape_round_rectangle, "getString(...)"), R.drawable.ic_adaptive_shape_round_rectangle, "round_rectangle"))
        this.shapeItems.add(ShapeItem(LayoutRegistry.resolveString(this, R.string.icon_shape_heart, "getString(...)"), R.drawable.ic_adaptive_shape_heart, "heart"))
        this.shapeItems.add(ShapeItem(LayoutRegistry.resolveString(this, R.string.icon_shape_star, "getString(...)"), R.drawable.ic_adaptive_shape_star, "star"))
        this.shapeItems.add(ShapeItem(LayoutRegistry.resolveString(this, R.string.icon_shape_1, "getString(...)"), R.drawable.ic_adaptive_shape_1, "shape1"))
        this.shapeItems.add(ShapeItem(LayoutRegistry.resolveString(this, R.string.icon_shape_2, "getString(...)"), R.drawable.ic_adaptive_shape_2, "shape2"))
        this.shapeItems.add(ShapeItem(LayoutRegistry.resolveString(this, R.string.icon_shape_3, "getString(...)"), R.drawable.ic_adaptive_shape_3, "shape3"))
        this.shapeItems.add(ShapeItem(LayoutRegistry.resolveString(this, R.string.icon_shape_5, "getString(...)"), R.drawable.ic_adaptive_shape_5, "shape5"))
        this.shapeItems.add(ShapeItem(LayoutRegistry.resolveString(this, R.string.icon_shape_6, "getString(...)"), R.drawable.ic_adaptive_shape_6, "shape6"))
        this.shapeItems.add(ShapeItem(LayoutRegistry.resolveString(this, R.string.icon_shape_7, "getString(...)"), R.drawable.ic_adaptive_shape_7, "shape7"))
        this.shapeItems.add(ShapeItem(LayoutRegistry.resolveString(this, R.string.icon_shape_8, "getString(...)"), R.drawable.ic_adaptive_shape_8, "shape8"))
        this.shapeItems.add(ShapeItem(LayoutRegistry.resolveString(this, R.string.icon_shape_9, "getString(...)"), R.drawable.ic_adaptive_shape_9, "shape9"))
        this.shapeItems.add(ShapeItem(LayoutRegistry.resolveString(this, R.string.icon_shape_10, "getString(...)"), R.drawable.ic_adaptive_shape_10, "shape10"))
        this.shapeItems.add(ShapeItem(LayoutRegistry.resolveString(this, R.string.icon_shape_11, "getString(...)"), R.drawable.ic_adaptive_shape_11, "shape11"))
        this.shapeItems.add(ShapeItem(LayoutRegistry.resolveString(this, R.string.icon_shape_12, "getString(...)"), R.drawable.ic_adaptive_shape_12, "shape12"))
        this.shapeItems.add(ShapeItem(LayoutRegistry.resolveString(this, R.string.icon_shape_13, "getString(...)"), R.drawable.ic_adaptive_shape_13, "shape13"))
        this.shapeItems.add(ShapeItem(LayoutRegistry.resolveString(this, R.string.icon_shape_14, "getString(...)"), R.drawable.ic_adaptive_shape_14, "shape14"))
        this.shapeItems.add(ShapeItem(LayoutRegistry.resolveString(this, R.string.icon_shape_15, "getString(...)"), R.drawable.ic_adaptive_shape_15, "shape15"))
        val currentStyle = this.config!!.shapeStyle
        // A stored index of 0 or less, combined with a real style, means the selection is
        // recovered by matching keys. Otherwise the stored index is used as is.
        if (this.config!!.shapeIndex <= 0 && currentStyle != null && currentStyle != ShapeStyle.DEFAULT) {
            val shapeKey = ShapeUtils.shapeKey(currentStyle)
            this.shapeItems.forEach { item ->
                if (item.key == shapeKey) {
                    // If no key matches, selectedShape keeps its earlier value.
                    this.selectedShape = this.shapeItems.indexOf(item)
                }
            }
        } else {
            this.selectedShape = this.config!!.shapeIndex
        }
        this.binding.pager.setAdapter(ShapePageAdapter(this))
        // Number of pages needed to show all shapes
        val intRef = Ref.IntRef().also {
            // Ceiling division by the slots per page: no theme icons gives 31 shapes, so 31 / 8 =
            // 3 with remainder 7, which makes 4 pages.
            it.element = this.shapeItems.size / (this.columns * this.rows)
            if (this.shapeItems.size % (this.columns * this.rows) > 0) {
                it.element = it.element + 1
            }
        }
        var i = 0
        while (i < intRef.element) {
            // One selector-backed dot per page, added in page order so that child i matches page
            // i.
            val dot = ImageView(this.activity)
            this.binding.indicatorLayout.addView(dot)
            dot.setImageResource(R.drawable.theme_shape_page_indicator_selector)
            i++
        }
        // The callback shares the same IntRef, so it walks exactly the dots created above.
        this.binding.pager.registerOnPageChangeCallback(PageIndicatorCallback(intRef, this))
        // Auto-fit wins over any colour. Three specific colours map to their preset buttons, and
        // every other colour selects the "more" option.
        if (this.config!!.strokeAutoFit) {
            this.binding.strokeGroup.check(R.id.stroke_auto_fit)
        } else if (this.config!!.strokeColor == 0) {
            this.binding.strokeGroup.check(R.id.none)
        } else if (this.config!!.strokeColor == -1996488705) {
            this.binding.strokeGroup.check(R.id.translucent)
        } else if (this.config!!.strokeColor == -1) {
            this.binding.strokeGroup.check(R.id.stroke_white)
        } else {
            this.binding.strokeGroup.check(R.id.stroke_more)
        }
        // A null or false flag falls back to the cover-by-theme radio. These checks run before the
        // listeners are attached below, so they do not trigger a re-render.
        val allAppsFlag = this.config!!.allAppsFlags[0]
        if (allAppsFlag != null && allAppsFlag) {
            this.binding.allAppsRadio.setChecked(true)
        } else {
            this.binding.coverByThemeRadio.setChecked(true)
        }
        // Registered only after the initial state is set, so restoring the config does not call
        // loadBitmaps.
        this.binding.shapeToggle.setOnCheckedChangeListener(this)
        this.binding.strokeGroup.setOnCheckedChangeListener(ThemeCheckListener(this, 0))
        this.binding.actionButton.setOnClickListener(MultiClickListener(this, 2))
        this.binding.hideButton.setOnClickListener(HideClickListener(this, 1))
        if (selectedStyle != ShapeStyle.DEFAULT && selectedStyle != null) {
            this.setControlsEnabled("hasShape")
        }
        this.binding.progressSlider.setOnSeekBarChangeListener(SeekBarListener(this, 0))
        return this.binding.root
    }

}
