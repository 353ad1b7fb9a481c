package pc

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/** The base of the app's fragments. The second number is a screen flag; it changes nothing here. */
open class BaseFragment(@LayoutRes layoutRes: Int, @Suppress("UNUSED_PARAMETER") flags: Int = 0) : Fragment(layoutRes)
