/*
 * Tests the communities view models, built from saved-state pairs against the signed-in backend.
 * The community helper keeps the details source observed and blocks until the community reaches a
 * wanted membership status. This lets each test chain join, leave and decline steps, then check
 * the backend's members map. The list view model must fetch an empty joined list once, page it,
 * and reject an unknown type name. Visits are sent only once analytics is on, and the info view
 * model follows the community found under its sender key.
 */
package com.quaranix.messenger.android.feature.communities

import androidx.lifecycle.LiveData
import com.quaranix.messenger.android.CoyoApplication
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.await
import testing.signedIn
import testing.viewModel

@RunWith(RobolectricTestRunner::class)
class CommunitiesViewModelsTest {

    private val backend = signedIn()
    private val component = CoyoApplication.instance.component
    private val jane = component.preferencesStorage.get().getUserId()

    @After
    fun stop() = backend.stop()

    private fun list(type: String) = viewModel<CommunitiesListViewModel>(CommunitiesListViewModel.KEY_COMMUNITY_LOCAL_TYPE to type)

    private fun details(slug: String) = viewModel<CommunityDetailsViewModel>(CommunityDetailsViewModel.KEY_COMMUNITY_ID_OR_SLUG to slug)

    /**
     * Observing forever keeps communitySource active without a lifecycle owner. The helper then
     * returns the first emitted community with the wanted status and fails on null.
     */
    private fun CommunityDetailsViewModel.community(status: MembershipStatus): Community {
        communitySource.observeForever {}
        return communityLive.await { it?.membershipStatus == status }!!
    }

    @Test
    fun anEmptyJoinedListIsFetchedOnceAndPaged() {
        val vm = list("JOINED")
        // Waits for a page of exactly two communities.
        val page = vm.pagedCommunities.await { it?.size == 2 }!!
        assertEquals(listOf("Engineering", "Works Council"), page.map { it.displayName })
        vm.refreshing.await { it == false }
        // Exactly one request for the joined list, even though the list starts empty and is both
        // paged and refreshed.
        assertEquals(1, backend.requests.count { it == "GET /web/communities?type=JOINED" })
        // An unknown type name makes creating the view model fail with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { list("MEMBERS") }
    }

    @Test
    fun detailsLoadAndJoinAPublicCommunity() {
        val vm = details("running-club")
        val community = vm.community(MembershipStatus.NONE)
        // Awaits a communityDetails value other than the empty string, which here is the display
        // name.
        assertEquals("Running Club", vm.communityDetails.await { it != "" })
        assertEquals(true, vm.communityState.await { it != null })
        assertEquals(false, vm.loadingLive.value)
        // Selecting a community with no membership joins it, and this one goes straight to
        // approved.
        vm.onCommunitySelected(community)
        vm.community(MembershipStatus.APPROVED)
        assertEquals("APPROVED", backend.community("running-club").members[jane])
    }

    @Test
    fun aDeclinedInvitationIsGone() {
        val vm = details("design-guild")
        vm.decline(vm.community(MembershipStatus.INVITED))
        vm.community(MembershipStatus.NONE)
        assertEquals(null, backend.community("design-guild").members[jane])
    }

    @Test
    fun leavingAPrivateCommunityLeavesOnlyARequest() {
        val vm = details("works-council")
        // Each selection changes the membership: approved becomes none, then none becomes a
        // pending request.
        vm.onCommunitySelected(vm.community(MembershipStatus.APPROVED))
        vm.onCommunitySelected(vm.community(MembershipStatus.NONE))
        vm.community(MembershipStatus.PENDING)
        assertEquals("PENDING", backend.community("works-council").members[jane])
    }

    @Test
    fun visitsAreSentOnlyWithAnalyticsOn() {
        val vm = details("engineering")
        // Sent while analytics is off; only the second call, at 61 000, must reach the backend.
        vm.trackOpened(1_000)
        component.sharedPreferences.edit().putBoolean("coyo_analytics_license_available", true).commit()
        vm.trackOpened(61_000)
        val end = System.currentTimeMillis() + 10_000
        while (backend.visits.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(10)
        // An extra wait after the first visit arrives, so a late visit from the first call would
        // still be caught by the list check.
        Thread.sleep(200)
        assertEquals(listOf(61_000.0), backend.visits.map { it["closedAt"] })
        assertEquals("engineering", backend.visits.single()["communityIdOrSlug"])
    }

    @Test
    fun infoFollowsTheCommunityUnderTheSenderKey() {
        // The ALL list is refreshed first, so the community can be found under the sender id.
        runBlocking { component.communityRepository.refresh(CommunityLocalType.ALL) }
        val vm = viewModel<CommunityInfoViewModel>("senderId" to "c0a1e5d2-0003-4b7e-8f00-000000000003")
        // communityLive is private, so reflection reads it to see which community the view model
        // follows.
        val field = CommunityInfoViewModel::class.java.getDeclaredField("communityLive").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val followed = (field.get(vm) as LiveData<Community?>).await { it != null }
        assertEquals("Running Club", followed!!.displayName)
        assertEquals("Leave", vm.leaveButtonText.value)
    }
}
