package community

import android.widget.Button
import com.quaranix.bodenetoptiker.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus
import databinding.ActivityCommunityDetailsBinding

/** The community's description and the choices its membership offers, handed to the listener. */
object CommunityActions {

    fun show(binding: ActivityCommunityDetailsBinding, community: Community?, listener: CommunityClickListener) {
        binding.description.text = community?.description
        binding.actions.removeAllViews()
        if (community == null) return
        fun add(label: Int, action: (Community) -> Unit) = binding.actions.addView(Button(binding.actions.context).apply {
            setText(label)
            setOnClickListener { action(community) }
        })
        when (community.membershipStatus) {
            MembershipStatus.NONE -> add(label(community), if (community.isPublic) listener::onCommunitySelected else listener::onRequestClicked)
            MembershipStatus.INVITED -> {
                add(label(community), listener::onAcceptClicked)
                add(R.string.community_decline_button, listener::onDeclineClicked)
            }
            MembershipStatus.PENDING -> add(label(community), listener::onCommunitySelected)
            // The membership ends on the server; the screen then does what leaving means to it.
            MembershipStatus.APPROVED -> add(label(community)) {
                listener.onCommunitySelected(it)
                listener.onLeaveClicked(it)
            }
        }
    }

    /** The label of the membership's own change: join or request, accept, withdraw, leave. */
    fun label(community: Community) = when (community.membershipStatus) {
        MembershipStatus.NONE -> if (community.isPublic) R.string.community_join_button else R.string.community_request_button
        MembershipStatus.INVITED -> R.string.community_accept_button
        MembershipStatus.PENDING -> R.string.community_cancel_request_button
        MembershipStatus.APPROVED -> R.string.community_leave_button
    }
}
