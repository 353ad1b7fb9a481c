/*
 * Base for the channel list screen. When the view is created, it sets the subclass's adapter on
 * the recycler view and has it observe the view model's channels. Back presses go to
 * handleBackPress first, and only a false result passes them on.
 */
package app.channel

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import base.Navigator
import bg.viewBinding
import com.bumptech.glide.Glide
import com.quaranix.bodenetoptiker.engage.android.R
import com.quaranix.messenger.android.CoyoApplication
import com.quaranix.messenger.android.feature.home.channellist.ChannelListViewModel
import databinding.FragmentChannelsBinding
import imageloading.ImageLoader
import pc.BaseFragment

/** What a list adapter follows the lifecycle of. */
typealias LifecycleHost = LifecycleOwner

/** The channel list: the stored channels, refreshed from the server; back goes to the subclass first. */
abstract class BaseChannelsFragment : BaseFragment(R.layout.fragment_channels) {

    val viewModel: ChannelListViewModel by viewModels()

    val binding by viewBinding(FragmentChannelsBinding::bind)

    /**
     * This is read from the application component on each access and not cached.
     */
    val featureManager get() = CoyoApplication.instance.component.featureManager

    /**
     * Built on first use, with Glide bound to this fragment.
     */
    val imageLoader by lazy { ImageLoader(Glide.with(this)) }

    fun channelNavigator() = Navigator(requireActivity())

    abstract fun channelAdapter(): ChannelAdapter

    /** Whether the fragment took the back press. */
    open fun handleBackPress() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = channelAdapter()
        binding.channelsFragmentRecyclerView.adapter = adapter
        adapter.observe(viewModel.channels)
        // The callback is tied to viewLifecycleOwner, so it is removed with the view and a
        // recreated view adds just one.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (handleBackPress()) return
                // Disabling the callback before re-dispatching keeps it from catching its own
                // press. The next callback, or the activity's default, handles it, and the
                // callback is enabled again for later presses.
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        })
    }
}
