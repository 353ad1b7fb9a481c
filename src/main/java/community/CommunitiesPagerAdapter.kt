/*
 * Creates one fragment per community list type, passing the type's name as an argument.
 */
package community

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.quaranix.messenger.android.feature.communities.CommunitiesListViewModel
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType

/** One page per community list, in the order of the tabs: joined, invitations, all. */
class CommunitiesPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount() = CommunityLocalType.entries.size

    override fun createFragment(position: Int): Fragment = CommunitiesFragment().apply {
        // The position indexes the enum's order, where 0 is JOINED, 1 INVITATIONS and 2 ALL, so
        // reordering the enum reorders the pages.
        arguments = bundleOf(CommunitiesListViewModel.KEY_COMMUNITY_LOCAL_TYPE to CommunityLocalType.entries[position].name)
    }
}
