package bg

import android.view.View
import androidx.fragment.app.Fragment

/** Binds the fragment's view once, on first use after it is created. */
fun <T> Fragment.viewBinding(bind: (View) -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) { bind(requireView()) }
