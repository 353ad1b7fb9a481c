package delegates

import android.app.Activity
import android.view.View
import androidx.viewbinding.ViewBinding
import viewbinding.vb

object ViewBindingDelegateFactory {

    /** Binds the activity's content view once, on first use. */
    fun <T : ViewBinding> viewBinding(activity: Activity, bind: (View) -> T): Lazy<T> = activity.vb(bind)
}
