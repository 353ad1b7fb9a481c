package pc

import android.content.Context
import androidx.annotation.LayoutRes
import c.ViewModelProviderOwner
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.viewmodelfactory.Injector
import app.viewmodelfactory.ViewModelProviderFactory
import com.quaranix.messenger.android.CoyoApplication

/** The base of the app's fragments. The second number is a screen flag; it changes nothing here. */
open class BaseFragment(@LayoutRes layoutRes: Int, @Suppress("UNUSED_PARAMETER") flags: Int = 0) : Fragment(layoutRes),
    ViewModelProviderOwner {

    /** Builds the fragment's view models through the object graph, from its arguments. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelProviderFactory(this, arguments)

    override fun getViewModelFactory() = defaultViewModelProviderFactory

    override fun onAttach(context: Context) {
        Injector.inject(this, CoyoApplication.instance.component)
        super.onAttach(context)
    }
}
