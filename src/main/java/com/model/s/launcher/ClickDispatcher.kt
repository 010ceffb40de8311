/*
 * Routes a view click to one of three actions chosen by kind. Kind 0 passes a FolderIcon to
 * FolderExpandLayout, and kind 1 and every other value open ThemeDetailActivity for a ThemeInfo,
 * using the host's context.
 */
package com.model.s.launcher

import theme.store.ui.ThemeSearchAdapter
import android.view.View
import com.welrovan.theme.store.ThemeDetailActivity
import com.welrovan.theme.store.view.ThemeFeedView
import model.ThemeInfo

/**
 * Click listener whose action is chosen by [kind].
 */
class ClickDispatcher(
        val kind: Int,
        val host: Any,
        val bean: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // host and bean must have the types that the chosen branch casts to, or the click throws
        // ClassCastException.
        when(kind) {
            0 -> {
                host as FolderExpandLayout
                FolderExpandLayout.handleFolderIconClick(host, bean as FolderIcon)
            }
            1 -> {
                host as ThemeFeedView
                bean as ThemeInfo
                ThemeDetailActivity.start(host.context, bean)
            }
            else -> {
                host as ThemeSearchAdapter
                bean as ThemeInfo
                ThemeDetailActivity.start(host.context, bean)
            }
        }
    }
}
