/*
 * Opens the timeline details screen under Robolectric against a signed-in stub backend, with the
 * item chosen through the timelineItemId extra. Small helpers walk the view tree to collect
 * visible texts or to click a view by its label. The tests wait for the loaded content, and then
 * check which details fragment is shown and how high the reaction sheet is, that likes, shares,
 * bookmarks, comments and unfollowing reach the server, that the options menu reloads the item,
 * how an unknown id is handled, the sub-comment extra, and the read time stored on pause.
 */
package com.quaranix.messenger.android.feature.home.timeline.details

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quaranix.bodenetoptiker.engage.android.R
import com.quaranix.messenger.android.CoyoApplication
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import coyo.sendcomment.CommentThreadActivity
import le.EventDetailsFragment
import le.PageDetailsFragment
import le.PostDetailsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import testing.eventually
import testing.signedIn

@RunWith(RobolectricTestRunner::class)
class TimelineDetailsActivityTest {

    private val backend = signedIn()
    private val component = CoyoApplication.instance.component
    private val post = "t1000000-0001-4000-8000-000000000001"

    @After
    fun stop() = backend.stop()

    /**
     * Depth-first walk that lists a view and then each of its descendants, in child order.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Only views that are actually shown count, so texts in hidden parts of the screen are
     * ignored.
     */
    private fun Activity.texts() = views(window.decorView).filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.toString() }

    /**
     * single() makes the test fail when no view, or more than one view, carries the label.
     */
    private fun Activity.click(label: String) = views(window.decorView).single { (it as? TextView)?.text == label }.performClick()

    private fun intent(id: String) = Intent(component.context, TimelineDetailsActivity::class.java).putExtra("timelineItemId", id)

    /**
     * setup() takes the activity through create, start and resume.
     */
    private fun open(id: String) = Robolectric.buildActivity(TimelineDetailsActivity::class.java, intent(id)).setup()

    private fun TimelineDetailsActivity.details() = supportFragmentManager.findFragmentById(R.id.detailsFragmentContainer)

    @Test
    fun eachTypeGetsItsFragmentAndTheSheetIsSizedByPermissions() {
        val activity = open(post).get()
        // Content loads asynchronously, so each check waits for a text that only the loaded item
        // shows.
        eventually { "Jane Doe: Looking forward to it!" in activity.texts() }
        assertTrue(activity.details() is PostDetailsFragment)
        // A post that is open to comments gets a sheet of full height.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, activity.binding.fragmentContainer.layoutParams.height)

        // Followed and not open to comments: the sheet closes; its target shows in the fragment.
        val community = open("t1000000-0002-4000-8000-000000000002").get()
        eventually { "Engineering\nBuilds and runs the platform" in community.texts() }
        assertTrue(community.details() is PageDetailsFragment)
        assertEquals(0, community.binding.fragmentContainer.layoutParams.height)

        // Neither comments nor likes, but sharing: only the reaction bar.
        val event = open("t1000000-0003-4000-8000-000000000003").get()
        eventually { "Summer party\n2027-07-02" in event.texts() }
        assertTrue(event.details() is EventDetailsFragment)
        // The reaction bar is 88 dp tall, converted to pixels with the screen density.
        assertEquals((88 * event.resources.displayMetrics.density).toInt(), event.binding.fragmentContainer.layoutParams.height)
    }

    @Test
    fun likeShareBookmarkAndCommentReachTheServerAndTheScreenFollows() {
        val activity = open(post).get()
        // Each click is followed by a wait for the screen text to change, which shows the server's
        // answer was applied.
        eventually { "0 likes" in activity.texts() }
        activity.click("Like")
        eventually { "1 like" in activity.texts() }
        activity.click("Share")
        eventually { ShadowToast.getTextOfLatestToast() == "Shared to your timeline" }
        activity.binding.root.findViewById<View>(R.id.bookmarkButton).performClick()
        eventually { activity.viewModel.bookmarkState.value == true }
        // The bookmark has no text label, so it is clicked by id, and the backend must log the
        // PUT.
        assertTrue("PUT /web/timeline-items/$post/bookmark" in backend.requests)

        val comments = activity.supportFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment
        comments.binding.commentInput.setText("See you there")
        activity.click("Send")
        eventually { "Jane Doe: See you there" in activity.texts() }
        // The posted comment targets the opened item.
        assertEquals(post, backend.comments.single()["targetId"])
    }

    @Test
    fun followingCanBeEndedAndTheMenuReloadsTheItemAndItsReactions() {
        val id = "t1000000-0002-4000-8000-000000000002"
        val activity = open(id).get()
        eventually { "Following" in activity.texts() }
        activity.click("Following")
        eventually { "Follow" in activity.texts() }
        // Ending the follow sends a DELETE on the item's subscription.
        assertTrue("DELETE /web/timeline-items/$id/subscription" in backend.requests)

        activity.findViewById<View>(R.id.timelineOptionsButton).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // The click listener is called directly with the first menu item, which reloads the item.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(0))
        // A second GET of the item, after the one made on opening, and a fetch of its likes show
        // that both were reloaded.
        eventually { backend.requests.count { it == "GET /web/timeline-items/$id" } == 2 }
        eventually { "GET /web/likes?targetId=$id&targetType=timeline-item" in backend.requests }
    }

    @Test
    fun anUnknownItemShowsTheError() {
        open("t9999999-0009-4000-8000-000000000009")
        // An id the backend does not know ends in the generic error toast.
        eventually { ShadowToast.getTextOfLatestToast() == "Something went wrong" }
    }

    @Test
    fun theSubCommentExtraOpensTheThread() {
        val comment = "cm000000-0001-4000-8000-000000000001"
        val activity = Robolectric.buildActivity(
            TimelineDetailsActivity::class.java, intent(post).putExtra("openSubComment", true).putExtra("mainCommentId", comment),
        ).setup().get()
        // With openSubComment set, the screen starts the thread activity at once, and
        // nextStartedActivity takes that intent off the queue.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CommentThreadActivity::class.java.name, started.component?.className)
        // The captured intent is launched so the thread can load the main comment it names.
        val thread = Robolectric.buildActivity(CommentThreadActivity::class.java, started).setup().get()
        eventually { "Looking forward to it!" in thread.texts() }
    }

    @Test
    fun leavingStoresTheReadTimeOnlyWhenReadTrackingIsOn() {
        val key = "timeline_item_read_time_$post"
        open(post).pause()
        // With read tracking off, pausing stores nothing under the key.
        assertEquals(false, component.sharedPreferences.contains(key))
        component.sharedPreferences.edit().putBoolean("key_read_tracking_enabled", true).commit()
        val screen = open(post).pause()
        // With tracking on, pausing stores a positive time.
        assertTrue(component.sharedPreferences.getLong(key, 0) > 0)
        screen.resume()
        // Resuming sets the stored value to 0 rather than removing the key, which the -1 default
        // shows.
        assertEquals(0L, component.sharedPreferences.getLong(key, -1))
    }
}
