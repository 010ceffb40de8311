package fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import com.model.s10.launcher.R
import com.welrovan.theme.store.config.ThemeConfigService
import theme.store.ui.ThemeGridAdapter

/**
 * The store's theme tab: the online themes in a grid, followed by the "more themes" tile.
 */
class ThemeFragment : BaseFragment() {
    var adapter: ThemeGridAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val grid = GridView(requireContext())
        grid.numColumns = resources.getInteger(R.integer.theme_grid_columns_online)
        val padding = resources.getDimensionPixelSize(R.dimen.theme_item_list_padding_start_end)
        grid.setPadding(padding, padding, padding, padding)
        grid.horizontalSpacing = padding
        grid.verticalSpacing = padding
        adapter = ThemeGridAdapter(requireActivity(), ThemeConfigService.loadThemes(requireContext()))
        grid.adapter = adapter
        return grid
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter?.release()
        adapter = null
    }
}
