/*
 * Builds the wallpaper tab in code as a vertical column: a padded categories text whose tap goes
 * to FlipClickListener with this fragment and 2, and below it a grid that takes the remaining
 * height. The wallpaper list is loaded once per view creation and shared by the adapter and the
 * click handler, so a tapped position indexes the same list the grid shows. A tap hides this
 * fragment rather than replacing it and adds the detail on the back stack, so Back removes the
 * detail and shows this tab again.
 */
package app.rennozo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.TextView
import com.model.s10.launcher.R
import com.model.widget.flip.FlipClickListener
import com.welrovan.theme.store.config.WpaperConfigService
import fragments.BaseFragment
import theme.store.ui.WallpaperGridAdapter

/**
 * The store's wallpaper tab: a link to the categories above a grid of the online wallpapers.
 * Tapping a wallpaper shows it with its like above the feed of them all (ThemeDetailFragment).
 */
class WallpaperFragment : BaseFragment() {
    var adapter: WallpaperGridAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val padding = resources.getDimensionPixelSize(R.dimen.theme_item_list_padding_start_end)
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val categories = TextView(context)
        categories.setText(R.string.theme_wallpaper_categories)
        categories.setPadding(padding, padding, padding, padding)
        categories.setOnClickListener(FlipClickListener(this, 2))
        root.addView(categories)

        val items = WpaperConfigService.loadWallpapers(context)
        val grid = GridView(context)
        grid.numColumns = resources.getInteger(R.integer.theme_gire_wallpaper_column)
        grid.horizontalSpacing = padding
        grid.verticalSpacing = padding
        // No top padding here, because the categories text above already ends in the same padding.
        grid.setPadding(padding, 0, padding, padding)
        adapter = WallpaperGridAdapter(context, items)
        grid.adapter = adapter
        grid.setOnItemClickListener { _, _, position, _ ->
            parentFragmentManager.beginTransaction().hide(this)
                .add(R.id.fragment, ThemeDetailFragment.newInstance(items[position], ArrayList(items)))
                .addToBackStack(null).commit()
        }
        root.addView(grid, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        return root
    }
}
