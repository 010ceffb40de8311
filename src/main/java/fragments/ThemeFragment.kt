/*
 * Builds the grid from resource values and gives it an adapter over the saved theme list. It then
 * registers a receiver for the package-prefixed update action, and each broadcast reloads the list
 * into that same adapter and redraws it. onDestroyView undoes both the registration and the
 * adapter, so each onCreateView is matched by one teardown.
 */
package fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import androidx.core.content.ContextCompat
import com.model.s10.launcher.R
import com.welrovan.theme.store.config.ThemeConfigService
import theme.store.ui.ThemeGridAdapter

/**
 * The store's theme tab: the online themes in a grid, followed by the "more themes" tile. The grid
 * is filled again each time ThemeConfigService saves a new list.
 */
class ThemeFragment : BaseFragment() {
    var adapter: ThemeGridAdapter? = null
    private val updated = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Once onDestroyView has cleared the adapter, both of these calls are skipped.
            adapter?.themes = ThemeConfigService.loadThemes(context)
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val grid = GridView(requireContext())
        grid.numColumns = resources.getInteger(R.integer.theme_grid_columns_online)
        val padding = resources.getDimensionPixelSize(R.dimen.theme_item_list_padding_start_end)
        grid.setPadding(padding, padding, padding, padding)
        grid.horizontalSpacing = padding
        grid.verticalSpacing = padding
        adapter = ThemeGridAdapter(requireActivity(), ThemeConfigService.loadThemes(requireContext()))
        grid.adapter = adapter
        // The action string is the package name plus ThemeConfigService's suffix. Because the
        // receiver is not exported, broadcasts from other apps do not reach it.
        ContextCompat.registerReceiver(requireContext(), updated,
            IntentFilter(requireContext().packageName + ThemeConfigService.ACTION_UPDATED), ContextCompat.RECEIVER_NOT_EXPORTED)
        return grid
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireContext().unregisterReceiver(updated)
        // The adapter is released and dropped because the next onCreateView creates a new one.
        adapter?.release()
        adapter = null
    }
}
