package handlers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import theme.store.ui.AdapterNotifyContinuation
import theme.store.ui.ThemeDetailAdapter

/**
 * Runs when a background load of the store has finished. Kind 1: the related themes of the
 * detail screen are in, so its adapter is refreshed on the main thread.
 */
class ResultListener(val target: Any, val kind: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (kind == 1) {
            @Suppress("UNCHECKED_CAST")
            val block = AdapterNotifyContinuation(target as ThemeDetailAdapter, null) as suspend CoroutineScope.() -> Unit
            GlobalScope.launch(Dispatchers.Main, CoroutineStart.DEFAULT, block)
        }
    }
}
