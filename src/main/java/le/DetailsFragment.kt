package le

import ag.TimelineItem
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import bg.viewBinding
import com.quaranix.bodenetoptiker.engage.android.R
import com.quaranix.messenger.android.CoyoApplication
import com.quaranix.messenger.android.databinding.FragmentDetailsBinding
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import com.quaranix.messenger.android.io.model.receive.TimelineItemType

/** Shows the details screen's item: its type, sender, title and text; a tap on the sender opens it. */
open class DetailsFragment(@StringRes private val typeName: Int) : Fragment(R.layout.fragment_details) {

    val binding by viewBinding(FragmentDetailsBinding::bind)

    protected val host get() = requireActivity() as TimelineDetailsActivity

    val linkOpener get() = CoyoApplication.instance.component.linkHandler

    val userRepository get() = CoyoApplication.instance.component.contactRepository

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val item = host.currentDetails?.item ?: return
        binding.detailsType.setText(typeName)
        binding.senderName.text = item.sender.displayName
        binding.senderName.setOnClickListener { host.onSenderClicked(item.sender) }
        binding.detailsTitle.text = item.title
        binding.detailsTitle.isVisible = item.title != null
        binding.detailsText.text = item.content
        show(item)
    }

    /** Shows more of the item than the shared parts. */
    protected open fun show(item: TimelineItem) = Unit

    /** Shows what the item points at: a community, page or event. */
    fun showTarget(text: String) {
        binding.detailsTarget.text = text
        binding.detailsTarget.isVisible = true
    }
}

class PostDetailsFragment : DetailsFragment(R.string.timeline_type_post)

/** A post or praise without content: only its title. */
class PlainPostDetailsFragment : DetailsFragment(R.string.timeline_type_post) {
    override fun show(item: TimelineItem) {
        binding.detailsText.isVisible = false
    }
}

class StoryDetailsFragment : DetailsFragment(R.string.timeline_type_story)

class WikiDetailsFragment : DetailsFragment(R.string.timeline_type_wiki)

/** A page's or community's item, with the page or community it is about. */
class PageDetailsFragment : DetailsFragment(R.string.shared_page) {
    override fun show(item: TimelineItem) {
        if (item.type == TimelineItemType.COMMUNITY) binding.detailsType.setText(R.string.shared_community)
        host.loadItemDetails(item)
    }
}

/** An event's item, with the event. */
class EventDetailsFragment : DetailsFragment(R.string.timeline_type_event) {
    override fun show(item: TimelineItem) = host.loadItemDetails(item)
}
