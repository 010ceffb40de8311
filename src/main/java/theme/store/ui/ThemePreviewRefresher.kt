/*
 * A suspend function object that, when invoked in a coroutine, makes the preview activity's
 * adapter rebind every item.
 */
package theme.store.ui

import com.welrovan.theme.store.ThemePreviewActivity
import kotlinx.coroutines.CoroutineScope

internal class ThemePreviewRefresher(private val activity: ThemePreviewActivity) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.adapter.notifyDataSetChanged()
    }
}
