package viewbinding

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/** Binds the activity's content view once, on first use. */
fun <T : ViewBinding> Activity.vb(bind: (View) -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) {
    bind(findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
}
