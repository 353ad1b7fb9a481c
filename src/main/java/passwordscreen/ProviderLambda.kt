package passwordscreen

import c.ViewModelProviderOwner
import k6.ViewModelFactory

class ProviderLambda(
    private val receiver: ViewModelProviderOwner,
    private val type: Int,
) : Function0<ViewModelFactory> {

    override fun invoke(): ViewModelFactory =
        when (type) {
            0 -> receiver.getViewModelFactory()
            1 -> receiver.getViewModelFactory()
            2 -> receiver.getViewModelFactory()
            else -> receiver.getViewModelFactory()
        }
}
