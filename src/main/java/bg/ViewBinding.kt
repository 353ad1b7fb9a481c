package bg

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import viewbinding.vb

/** Binds the fragment's current view: a view made again gets a new binding. */
fun <T> Fragment.viewBinding(bind: (View) -> T): Lazy<T> = object : Lazy<T> {
    private var bound: Pair<View, T>? = null
    override val value: T
        get() = requireView().let { view -> bound?.takeIf { it.first === view }?.second ?: bind(view).also { bound = view to it } }
    override fun isInitialized() = bound != null
}

/** Binds the activity's content view once, on first use. */
fun <T : ViewBinding> Activity.viewBinding(bind: (View) -> T): Lazy<T> = vb(bind)
