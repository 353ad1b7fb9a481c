/*
 * Exercises the communities list and details screens under Robolectric against the signed-in
 * backend, finding views by walking the window's view tree and matching visible text. The list
 * screen shows joined communities by default and invitations when the showInviteList extra is
 * true. Accepting an invitation on one list must show up on the other, and a pull to refresh must
 * pick up an invitation added at the server. The details tests walk through accept, leave, decline
 * and request-to-join, checking the signed-in user's membership on the backend, and pausing the
 * screen records a visit.
 */
package com.quaranix.messenger.android.feature.communities

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quaranix.messenger.android.CoyoApplication
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.eventually
import testing.signedIn

@RunWith(RobolectricTestRunner::class)
class CommunitiesScreensTest {

    private val backend = signedIn()
    private val component = CoyoApplication.instance.component
    /**
     * Id of the signed-in user, used as the key into a community's members map on the backend.
     */
    private val jane = component.preferencesStorage.get().getUserId()

    @After
    fun stop() = backend.stop()

    /**
     * Depth-first list of a view and all its descendants, each parent before its children.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Only shown views count, so text in hidden rows or pages is ignored.
     */
    private fun Activity.texts() = views(window.decorView).filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.toString() }

    /**
     * single() fails unless exactly one button in the tree carries the label.
     */
    private fun Activity.click(label: String) = views(window.decorView).filterIsInstance<Button>().single { it.text == label }.performClick()

    /**
     * Returns the controller rather than the activity, so a test can drive later lifecycle steps
     * such as pause.
     */
    private fun details(slug: String) = Robolectric.buildActivity(
        CommunityDetailsActivity::class.java,
        Intent(component.context, CommunityDetailsActivity::class.java).putExtra("communityIdOrSlug", slug),
    ).setup()

    @Test
    fun theListOpensOnJoinedAndTheExtraOnInvitations() {
        val joined = Robolectric.buildActivity(CommunitiesListActivity::class.java).setup().get()
        eventually { joined.texts().containsAll(listOf("Engineering", "Works Council")) }
        val intent = Intent(component.context, CommunitiesListActivity::class.java).putExtra("showInviteList", true)
        val invited = Robolectric.buildActivity(CommunitiesListActivity::class.java, intent).setup().get()
        eventually { "Design Guild" in invited.texts() }
        // The invitations list must not contain the joined communities.
        assertEquals(false, "Engineering" in invited.texts())
    }

    private fun list(invitations: Boolean) = Robolectric.buildActivity(
        CommunitiesListActivity::class.java,
        Intent(component.context, CommunitiesListActivity::class.java).putExtra("showInviteList", invitations),
    ).setup().get()

    /** Stores both lists first, so neither opens empty and refreshes itself: no such refresh lands after a test's change. */
    private fun stored() = runBlocking {
        component.communityRepository.refresh(CommunityLocalType.JOINED)
        component.communityRepository.refresh(CommunityLocalType.INVITATIONS)
    }

    @Test
    fun aRowsButtonChangesTheMembershipAndTheListsFollow() {
        stored()
        val joined = list(false)
        eventually { "Engineering" in joined.texts() }
        val invited = list(true)
        eventually { "Design Guild" in invited.texts() }
        // This assumes a row layout whose name view's parent holds the action button at child
        // index 1.
        val name = views(invited.window.decorView).single { it.isShown && (it as? TextView)?.text == "Design Guild" }
        val accept = (name.parent as ViewGroup).getChildAt(1) as Button
        assertEquals("Accept", accept.text)
        accept.performClick()
        // Waits for both the server membership and the row leaving the invitations list.
        eventually { backend.community("design-guild").members[jane] == "APPROVED" && "Design Guild" !in invited.texts() }
        eventually { "Design Guild" in joined.texts() }
    }

    @Test
    fun aPullOnTheListShowsAnInvitationMadeAtTheServer() {
        stored()
        val invited = list(true)
        eventually { "Design Guild" in invited.texts() }
        // Only the server changes, so the stored list lacks this invitation until a refresh.
        backend.community("running-club").members[jane] = "INVITED"
        val pull = views(invited.window.decorView).filterIsInstance<SwipeRefreshLayout>().single { it.isShown }
        // The refresh listener is private, so reflection fetches it to fire what a swipe gesture
        // would. Calling it does not show the spinner by itself, so isRefreshing being true shows
        // the screen sets it.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(pull)
        (listener as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertTrue(pull.isRefreshing)
        eventually { "Running Club" in invited.texts() && !pull.isRefreshing }
    }

    @Test
    fun anAcceptedInvitationCanBeLeftAndLeavingAPrivateCommunityCloses() {
        // The Accept button offered at start shows design-guild opens with the user invited.
        val activity = details("design-guild").get()
        eventually { activity.title == "Design Guild" && "Accept" in activity.texts() }
        activity.click("Accept")
        eventually { "Leave" in activity.texts() }
        assertEquals("APPROVED", backend.community("design-guild").members[jane])
        activity.click("Leave")
        eventually { backend.community("design-guild").members[jane] == null }
        // After leaving, the screen is finishing.
        assertEquals(true, activity.isFinishing)
    }

    @Test
    fun aDeclinedInvitationLeavesARequest() {
        val activity = details("design-guild").get()
        eventually { "Decline" in activity.texts() }
        activity.click("Decline")
        eventually { "Request to join" in activity.texts() }
        activity.click("Request to join")
        eventually { backend.community("design-guild").members[jane] == "PENDING" }
    }

    @Test
    fun pausingRecordsAVisit() {
        // Visits are sent only with this preference on, and it is committed before the screen
        // pauses.
        component.sharedPreferences.edit().putBoolean("coyo_analytics_license_available", true).commit()
        // pause() moves the resumed activity to paused, which is what records the visit.
        details("engineering").pause()
        eventually { backend.visits.isNotEmpty() }
        assertEquals("engineering", backend.visits.single()["communityIdOrSlug"])
    }
}
