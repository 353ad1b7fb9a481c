/*
 * Shows one community loaded by CommunityDetailsViewModel and sends the action callbacks from
 * CommunityActions back to that view model. Each community emission sets the title and redraws the
 * action views. A leave event finishes the screen, and changes to details, state or joining
 * invalidate the options menu. onResume stamps the open time and onPause reports a visit, so each
 * resume-to-pause span is recorded as one visit.
 */
package com.quaranix.messenger.android.feature.communities

import android.os.Bundle
import androidx.activity.viewModels
import analytics.AnalyticsTracker
import base.BaseActivity
import com.quaranix.bodenetoptiker.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.Community
import community.CommunityActions
import community.CommunityClickListener
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityCommunityDetailsBinding
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.launch
import ui.ErrorPresenter
import viewbinding.vb

@AndroidEntryPoint
class CommunityDetailsActivity : BaseActivity(R.layout.activity_community_details), CommunityClickListener {

    @Inject
    lateinit var errorHandler: ErrorPresenter

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    private val viewModel by viewModels<CommunityDetailsViewModel>()

    private val binding by vb(ActivityCommunityDetailsBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { super.onBackPressed() }

        viewModel.apply {
            // Keeps the mediator active so it receives repository updates
            communitySource.observe(this@CommunityDetailsActivity) {}
            communityLive.observe(this@CommunityDetailsActivity) { community ->
                title = community?.displayName
                // The activity passes itself, as a CommunityClickListener, along with the binding
                // and the community, which may be null.
                CommunityActions.show(binding, community, this@CommunityDetailsActivity)
            }
            leaveEvent.observe(this@CommunityDetailsActivity) {
                finish()
            }
            communityDetails.observe(this@CommunityDetailsActivity) {
                invalidateOptionsMenu()
            }
            communityState.observe(this@CommunityDetailsActivity) {
                invalidateOptionsMenu()
            }
            joinEvent.observe(this@CommunityDetailsActivity) {
                invalidateOptionsMenu()
            }
        }

        viewModel.mixpanelManager.trackScreen("Community")
    }

    /**
     * Select, accept and request all share the view model's single membership-update call.
     */
    override fun onCommunitySelected(item: Community) = viewModel.onCommunitySelected(item)

    override fun onAcceptClicked(item: Community) = viewModel.onCommunitySelected(item)

    override fun onRequestClicked(item: Community) = viewModel.onCommunitySelected(item)

    override fun onItemClicked(item: Community) {
    }

    override fun onLeaveClicked(item: Community) {
        // Tracking is launched asynchronously and does not hold up the back navigation below.
        launch { analyticsTracker.trackCommunityLeft(item) }
        // For a public community the screen stays open after leaving.
        if (!item.isPublic) {
            super.onBackPressed()
        }
    }

    override fun onDeclineClicked(item: Community) = viewModel.decline(item)

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // Calendar's timeInMillis is epoch milliseconds, the same clock as the initial
        // System.currentTimeMillis value.
        viewModel.openedAtMillis = Calendar.getInstance().timeInMillis
    }

    override fun onPause() {
        super.onPause()
        // A visit is recorded on every pause. Each record uses the current time as the close time
        // and the time of the last resume as the open time.
        viewModel.trackOpened(Calendar.getInstance().timeInMillis)
    }
}
