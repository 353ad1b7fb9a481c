package community

import com.quaranix.messenger.android.io.persistence.data.Community

/** What a community screen does with the user's choices on a community. */
interface CommunityClickListener {

    fun onCommunitySelected(item: Community)

    fun onAcceptClicked(item: Community)

    fun onRequestClicked(item: Community)

    fun onItemClicked(item: Community)

    fun onLeaveClicked(item: Community)

    fun onDeclineClicked(item: Community)
}
