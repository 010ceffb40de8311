/*
 * Posts a refresh of the fragment on its UI thread each time a job completes, whatever its
 * outcome.
 */
package app.rennozo

class ErrorUiCallback(
    val fragment: RennoZoFragment,
) : (Throwable?) -> Unit {

    override fun invoke(throwable: Throwable?) {
        fragment.requireActivity().runOnUiThread(
            UiRefreshTask(fragment, 4)
        )
    }
}
