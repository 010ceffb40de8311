package storeui

import com.welrovan.theme.store.ThemeDetailActivity
import com.welrovan.theme.store.config.ThemeConfigService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fills the detail screen's related grid with the other themes of the online list; the list is
 * read on the caller's (background) dispatcher and handed to the screen on the main thread.
 */
class LoadThemeDetail(private val activity: ThemeDetailActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val current = activity.dataBean
        val related = ThemeConfigService.loadThemes(activity).filter { it.name != current.name }
        withContext(Dispatchers.Main) {
            activity.items.clear()
            activity.items.addAll(related)
        }
    }
}
