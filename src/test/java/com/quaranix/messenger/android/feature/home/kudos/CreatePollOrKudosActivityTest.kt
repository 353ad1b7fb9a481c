/*
 * Drives the Compose form for creating polls and kudos, launched through ActivityScenario with an
 * empty Compose rule that finds the launched activity's content. Each test opens the screen with
 * serializable extras and waits for a label to appear. It then taps, types and scrolls through
 * semantics nodes and checks what the signed-in backend received. Poll tests cover the limit of
 * two to eight answers, posting and image upload. Kudos tests cover choosing a type, picking
 * colleagues through a view-based search field, removing them, and the visibility text per feed
 * type.
 */
package com.quaranix.messenger.android.feature.home.kudos

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import ce.KudosFeedType
import com.quaranix.messenger.android.CoyoApplication
import com.quaranix.messenger.android.views.EditTextWithCommitContent
import je.KudosTimelineCreateType
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.signedIn

@RunWith(RobolectricTestRunner::class)
class CreatePollOrKudosActivityTest {

    /**
     * createEmptyComposeRule launches nothing itself; it finds the Compose content of whatever
     * activity the scenario starts.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    private val backend = signedIn()
    private val component = CoyoApplication.instance.component

    private val scenarios = mutableListOf<ActivityScenario<CreatePollOrKudosActivity>>()

    @After
    fun stop() {
        // Scenarios are closed before the backend stops, so no open screen still talks to it.
        scenarios.forEach { it.close() }
        backend.stop()
    }

    /**
     * Only Serializable values are accepted, which covers the strings and enum values used here.
     */
    private fun open(vararg extras: Pair<String, java.io.Serializable>): ActivityScenario<CreatePollOrKudosActivity> {
        val intent = Intent(component.context, CreatePollOrKudosActivity::class.java)
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        return ActivityScenario.launch<CreatePollOrKudosActivity>(intent).also { scenarios += it }
    }

    private fun text(label: String) = rule.onNodeWithText(label)

    /**
     * Waits up to ten seconds for a node carrying the label as content description or as text.
     * assertExists throws while the text is missing, and runCatching turns that into false.
     */
    private fun waitFor(label: String) = rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription(label).fetchSemanticsNodes().isNotEmpty() || runCatching { text(label).assertExists() }.isSuccess }

    /** Scrolls the node into the screen, then taps it. */
    private fun SemanticsNodeInteraction.tap() = performScrollTo().performClick()

    /**
     * Scrolls the one scrollable container until a node with the label is in view; it fails unless
     * exactly one node has a scroll-to-node action.
     */
    private fun scrollTo(label: String) = rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(label))

    private fun poll() = open("timelineCreateType" to KudosTimelineCreateType.POLL)

    @Test
    fun thePollFormTakesTwoToEightAnswersAndPostsOnlyWhenValid() {
        poll()
        // A second answer field showing means the form opened with two answers.
        waitFor("Option 2")
        text("Post").assertIsNotEnabled()
        // Six more answers make eight, after which Add option is no longer offered.
        repeat(6) { text("Add option").tap() }
        text("Option 8").assertExists()
        text("Add option").assertDoesNotExist()
        // Always removes the first remaining option. Six removals bring the form back to two
        // answers, where no remove button is shown.
        repeat(6) { rule.onAllNodesWithContentDescription("Remove Option")[0].tap() }
        rule.onNodeWithContentDescription("Remove Option").assertDoesNotExist()
        text("Question").performTextInput("Lunch?")
        text("Option 1").performTextInput("Pizza")
        // One filled answer out of two is not enough to post.
        text("Post").assertIsNotEnabled()
        text("Option 2").performTextInput("Salad")
        text("Post").assertIsEnabled()
    }

    @Test
    fun aPostedPollReachesTheServerAndTheTimeline() {
        // Captured inside onActivity, so the finish check can read it after posting.
        lateinit var activity: Activity
        poll().onActivity { activity = it }
        waitFor("Option 2")
        text("Question").performTextInput("Lunch?")
        text("Option 1").performTextInput("Pizza")
        text("Option 2").performTextInput("Salad")
        text("Post").tap()
        rule.waitUntil(10_000) { backend.posts.isNotEmpty() && component.database.get().timelineItemDao().itemsOf("").isNotEmpty() }
        // The options are sent in entry order inside the post's data map.
        assertEquals(listOf("Pizza", "Salad"), (backend.posts.single()["data"] as Map<*, *>)["options"])
        // A successful post also finishes the screen.
        rule.waitUntil(10_000) { activity.isFinishing }
    }

    @Test
    fun kudosTakeATypeColleaguesFromTheSearchAndAMessage() {
        val scenario = open()
        waitFor("Appreciate")
        text("Appreciate").tap()
        // The chosen type is marked with a check in its label.
        text("✓ Appreciate").assertExists()
        // The recipient search is a view-based EditText, not a Compose node, so its text is set
        // through the activity.
        scenario.onActivity { views(it.window.decorView).filterIsInstance<EditTextWithCommitContent>().single().apply {
            isCursorVisible = false // a blinking cursor keeps the main looper busy for good
            setText("max")
        } }
        // Waits until the search for max no longer lists Jane Doe, showing the results were
        // filtered.
        rule.waitUntil(10_000) { runCatching { text("Jane Doe").assertDoesNotExist() }.isSuccess }
        text("Max Muster").performClick()
        rule.onNodeWithContentDescription("Remove Contact").assertExists()
        text("Post").assertIsNotEnabled()
        text("Write a message").performTextInput("Thanks for the release!")
        text("Post").tap()
        rule.waitUntil(10_000) { backend.posts.isNotEmpty() }
        val data = backend.posts.single()["data"] as Map<*, *>
        // The kudos type key and the id of the one picked colleague are sent.
        assertEquals(listOf("appreciate", listOf("3f1c2a4e-0002-4c1e-9a11-000000000002")), listOf(data["kudosType"], data["recipientIds"]))
    }

    @Test
    fun aColleaguePickedUnderAnEarlierTermCanBeRemoved() {
        val scenario = open()
        waitFor("Appreciate")
        // Each term is searched and its matching name picked, so the first pick was made under a
        // term other than the current search.
        listOf("ja" to "Jane Doe", "max" to "Max Muster").forEach { (term, name) ->
            scenario.onActivity { views(it.window.decorView).filterIsInstance<EditTextWithCommitContent>().single().apply {
                isCursorVisible = false
                setText(term)
            } }
            // scrollTo throws until the name is among the results, so runCatching retries it until
            // it succeeds.
            rule.waitUntil(10_000) { runCatching { scrollTo(name) }.isSuccess }
            text(name).performClick()
        }
        // Removes the first chip, which the final check shows is Jane Doe, leaving only the later
        // pick.
        rule.onAllNodesWithContentDescription("Remove Contact")[0].tap()
        rule.onAllNodesWithContentDescription("Remove Contact").assertCountEquals(1)
        scenario.onActivity { assertEquals(listOf("Max Muster"), it.viewModel.selectedColleagues.map { colleague -> colleague.user.displayName }) }
    }

    @Test
    fun theKudosFormSaysWhoCanSeeThemByFeedType() {
        // use closes the first scenario before the second opens, so only one form is on screen for
        // the label lookups.
        open().use { waitFor("Appreciate"); scrollTo("Everyone can see these kudos") }
        open("feedType" to KudosFeedType.SENDER_TIMELINE, "senderId" to "engineering")
        waitFor("Appreciate")
        scrollTo("Only members of this community can see these kudos")
    }

    @Test
    fun anAttachedImageIsUploadedAndListed() {
        val scenario = poll()
        waitFor("Attach Image")
        // A temporary file whose contents start with PNG, checked at the end.
        val photo = File.createTempFile("photo", ".png").apply { writeText("PNG") }
        rule.onAllNodesWithContentDescription("Attach Image")[0].tap()
        scenario.onActivity {
            // Answers the picker intent that the attach tap started with the file's URI, as a
            // picker would.
            shadowOf(it).receiveResult(shadowOf(it).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        }
        waitFor(photo.name)
        rule.waitUntil(10_000) { backend.files.isNotEmpty() }
        // The stored upload is a multipart body, so the text after its first blank line starts
        // with the file's contents.
        assertEquals("PNG", String(backend.files.values.single()).substringAfter("\r\n\r\n").take(3))
    }

    @Test
    fun aRestrictedCommunityShowsTheErrorContent() {
        // design-guild as sender makes the form show the permission error text.
        open("feedType" to KudosFeedType.SENDER_TIMELINE, "senderId" to "design-guild")
        waitFor("You do not have permission to see this")
    }

    /**
     * Depth-first list of a view and all its descendants, used to reach the search field.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
}
