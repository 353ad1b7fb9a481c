package bg

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import viewbinding.vb

/** Binds the fragment's view once, on first use after it is created. */
fun <T> Fragment.viewBinding(bind: (View) -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) { bind(requireView()) }

/** Binds the activity's content view once, on first use. */
fun <T : ViewBinding> Activity.viewBinding(bind: (View) -> T): Lazy<T> = vb(bind)
