/*
 * Lazily supplies the receiver's ViewModel factory. Every type value, including unlisted ones,
 * returns receiver.getViewModelFactory().
 */
package passwordscreen

import androidx.lifecycle.ViewModelProvider
import c.ViewModelProviderOwner

class ProviderLambda(
    private val receiver: ViewModelProviderOwner,
    private val type: Int,
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory =
        when (type) {
            0 -> receiver.getViewModelFactory()
            1 -> receiver.getViewModelFactory()
            2 -> receiver.getViewModelFactory()
            else -> receiver.getViewModelFactory()
        }
}
