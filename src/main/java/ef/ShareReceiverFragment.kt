/*
 * Builds the share receiver screen's view by binding a FrameLayout created in code instead of an
 * inflated layout, and gives the binding this fragment's view model.
 */
package ef

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import com.quaranix.messenger.android.feature.sharereceiver.ShareReceiverViewModel
import databinding.FragmentShareReceiverBinding
import pc.BaseFragment

/** What another app shares with this one. */
class ShareReceiverFragment : BaseFragment(0) {

    /**
     * viewModels scopes the model to this fragment, so it survives configuration changes but not
     * the fragment's removal.
     */
    private val viewModel by viewModels<ShareReceiverViewModel>()

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentShareReceiverBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentShareReceiverBinding.bind(FrameLayout(inflater.context))
        binding.viewModel = viewModel
        return binding.root
    }
}
