package observers

import androidx.lifecycle.Observer
import coyo.sendcomment.SubscriptionViewModel

/** Hands a followed target's update to the view model. */
class ViewModelObserver(
    private val viewModel: SubscriptionViewModel,
    @Suppress("UNUSED_PARAMETER") caseId: Int,
) : Observer<Any> {

    override fun onChanged(value: Any) {
        viewModel.updates.value = value
    }
}
