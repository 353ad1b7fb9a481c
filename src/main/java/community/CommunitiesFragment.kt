/*
 * Shows one community list as rows, rebuilt from scratch on each emission of the view model's
 * paged communities. Each row is a name that opens the details screen and a button labelled by the
 * membership. A pull to refresh asks the view model to reload, and the spinner mirrors its
 * refreshing state. An empty list shows either the invitations or the general empty text, chosen
 * by the list type in the arguments.
 */
package community

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quaranix.bodenetoptiker.engage.android.R
import com.quaranix.messenger.android.feature.communities.CommunitiesListViewModel
import com.quaranix.messenger.android.feature.communities.CommunityDetailsActivity
import com.quaranix.messenger.android.feature.communities.CommunityDetailsViewModel
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import pc.BaseFragment

/** The communities of one list; a tap opens a community, its button changes the membership, a pull refreshes. */
class CommunitiesFragment : BaseFragment(R.layout.fragment_communities) {

    /**
     * Scoped to this fragment, so each pager page gets its own view model, created on first use.
     */
    private val viewModel by lazy { ViewModelProvider(this)[CommunitiesListViewModel::class.java] }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<LinearLayout>(R.id.communityList)
        // True only when the argument equals the INVITATIONS name the pager writes; a missing
        // argument gives false.
        val invitations = arguments?.getString(CommunitiesListViewModel.KEY_COMMUNITY_LOCAL_TYPE) == CommunityLocalType.INVITATIONS.name
        val refresh = view.findViewById<SwipeRefreshLayout>(R.id.refresh)
        refresh.setOnRefreshListener { viewModel.refresh() }
        viewModel.refreshing.observe(viewLifecycleOwner) { refresh.isRefreshing = it }
        viewModel.pagedCommunities.observe(viewLifecycleOwner) { communities ->
            list.removeAllViews()
            communities.filterNotNull().forEach { community ->
                val row = LinearLayout(requireContext()).apply { gravity = Gravity.CENTER_VERTICAL }
                row.addView(TextView(requireContext()).apply {
                    text = community.displayName
                    textSize = 18f
                    setPadding(24, 24, 24, 24)
                    setOnClickListener {
                        startActivity(
                            Intent(requireContext(), CommunityDetailsActivity::class.java)
                                .putExtra(CommunityDetailsViewModel.KEY_COMMUNITY_ID_OR_SLUG, community.id)
                        )
                    }
                }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
                row.addView(Button(requireContext()).apply {
                    setText(CommunityActions.label(community))
                    setOnClickListener { viewModel.onCommunitySelected(community) }
                })
                list.addView(row)
            }
            // Tested on the unfiltered list, so a list holding only nulls shows neither rows nor
            // the empty text.
            if (communities.isEmpty()) {
                val empty = if (invitations) viewModel.invitationEmptyStateText else viewModel.emptyStateText
                // Reads the text's current value once, and a null value shows an empty row.
                list.addView(TextView(requireContext()).apply { text = empty.value })
            }
        }
    }
}
