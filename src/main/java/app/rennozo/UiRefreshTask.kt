package app.rennozo

/**
 * UI-thread work of the icon-shape picker. Kind 4: the preview icons have been rendered again,
 * so their list is redrawn.
 */
class UiRefreshTask(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        if (kind == 4) {
            val fragment = target as RennoZoFragment
            if (fragment.isAdded) {
                fragment.adapter.notifyDataSetChanged()
            }
        }
    }
}
