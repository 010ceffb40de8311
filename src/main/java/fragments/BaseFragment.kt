package fragments

import androidx.fragment.app.Fragment

/**
 * A tab of the store. SimpleStoreActivity adds each tab once and then shows and hides it.
 */
abstract class BaseFragment : Fragment()
