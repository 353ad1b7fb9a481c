/*
 * Drives the poll-or-kudos view model against a signed-in stub backend, and builds a fresh model
 * for each test from a feed type and a sender id passed as saved arguments. The tests reach the
 * model through helper objects. PollOptionsAction checks or grows the option list.
 * SelectionHandler takes a picked image (index 0) or a colleague to drop (index 1). SubmitAction
 * hands the finished form to a poll or kudos callback. TimelinePostPublisher stores an item in the
 * local database. The backend is stopped after every test.
 */
package com.quaranix.messenger.android.feature.home.kudos

import ag.Sender
import android.net.Uri
import app.kudos.PollOptionsAction
import app.kudos.SelectionHandler
import app.kudos.SubmitAction
import app.kudos.TimelinePostPublisher
import ce.KudosFeedType
import colleague.SelectableColleague
import com.quaranix.messenger.android.CoyoApplication
import com.quaranix.messenger.android.io.model.UploadState
import domain.TimelineItem
import java.io.File
import kotlinx.coroutines.runBlocking
import options.PollOptionItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.eventually
import testing.signedIn
import testing.viewModel
import zl.UploadedAttachment

@RunWith(RobolectricTestRunner::class)
class CreatePollOrKudosViewModelTest {

    /**
     * Started once per test instance and stopped in stop(), so each test sees its own recorded
     * requests, files and comments.
     */
    private val backend = signedIn()
    private val component = CoyoApplication.instance.component
    /**
     * The colleague used as a kudos recipient and as the item's author below; its id also matches
     * one of the colleagues the backend returns.
     */
    private val max = Sender("3f1c2a4e-0002-4c1e-9a11-000000000002", "Max Muster")

    @After
    fun stop() = backend.stop()

    /**
     * An empty senderId is the default for feeds that are not tied to a sender.
     */
    private fun viewModel(feedType: KudosFeedType = KudosFeedType.PERSONAL_TIMELINE, senderId: String = "") =
        viewModel<CreatePollOrKudosViewModel>("feedType" to feedType, "senderId" to senderId)

    @Test
    fun labelsAreFilledFromTheStrings() {
        val vm = viewModel(KudosFeedType.PAGE_TIMELINE)
        // The labels arrive asynchronously, so the test waits for the kudos title before reading
        // the others from the same state.
        eventually { vm.formState.value.titleKudos.isNotEmpty() }
        assertEquals("Create poll", vm.formState.value.titlePoll)
        assertEquals("Only members of this page can see these kudos", vm.formState.value.messageOnlyMemberCanSeeKudos)
    }

    @Test
    fun pollOptionsAreValidWithTwoFilledAndNoneBlankAndAtMostEight() {
        val vm = viewModel()
        // The index picks the behaviour: 0 runs the validity check, and 1 (below) adds an option.
        val valid = PollOptionsAction(vm, 0)
        assertEquals(false, valid())
        vm.attachmentList[0] = "Yes"
        vm.attachmentList[1] = "No"
        assertEquals(true, valid())
        // Ten additions stop at eight options, and with the added, unfilled entries the check
        // fails again.
        repeat(10) { PollOptionsAction(vm, 1)() }
        assertEquals(8, vm.options.size)
        assertEquals(false, valid())
    }

    @Test
    fun aPickedImageIsUploadedAndSubmittedWithThePollOrTheKudos() {
        val vm = viewModel()
        val photo = File.createTempFile("photo", ".png").apply { writeBytes("PNG-BYTES".toByteArray()) }
        SelectionHandler(vm, 0)(Uri.fromFile(photo))
        // The upload runs in the background, and the file's bytes must reach the backend's file
        // store.
        eventually { vm.attachments.value!!.single().uploadState == UploadState.UPLOADED }
        assertTrue(String(backend.files.values.single()).contains("PNG-BYTES"))
        val uploaded = listOf(UploadedAttachment(vm.attachments.value!!.single().fileId!!, photo.name, "image/png"))

        val sent = mutableListOf<List<Any?>>()
        val options = listOf("Yes", "No").map { PollOptionItem(PollOptionItem.Content(it)) }
        // Each callback records its arguments, so both submissions can be compared in the order
        // they happened.
        val onPoll = { t: Any?, d: Any?, a: Any?, f: Any? -> sent += listOf(t, d, a, f) }
        val onKudos = { t: Any?, r: Any?, f: Any? -> sent += listOf(t, r, f) }
        // With true the poll callback gets the title, the description, the option texts and the
        // uploaded attachments.
        SubmitAction(true, onPoll, "Lunch?", "Pick one", options, vm, onKudos, listOf(max)).invoke()
        // With false the kudos callback gets the title, the recipients and the uploads, and the
        // description is not passed on.
        SubmitAction(false, onPoll, "Thanks", "unsent", options, vm, onKudos, listOf(max)).invoke()
        assertEquals(listOf(listOf("Lunch?", "Pick one", listOf("Yes", "No"), uploaded), listOf("Thanks", listOf(max), uploaded)), sent)
    }

    @Test
    fun aSenderMakesTheScreenAvailableOnlyWhenThereAndNotRestricted() {
        // Each call builds its own view model, and its loading flag is read as availability.
        fun available(senderId: String) = viewModel(KudosFeedType.SENDER_TIMELINE, senderId).isLoadingState
        val page = available("9b7d3c10-0001-4a2f-b600-000000000001")
        val community = available("engineering")
        eventually { page.value && community.value }
        val restricted = available("design-guild")
        // Seeing the request is not enough, because its answer can land later. The sleep gives it
        // time before the test asserts that the flag stayed false.
        eventually { backend.requests.any { it == "GET /web/communities/design-guild" } }
        Thread.sleep(500)
        assertEquals(false, restricted.value)
    }

    @Test
    fun aColleagueIsDeselectedByUserId() {
        val vm = viewModel()
        eventually { vm.colleagues.size == 2 }
        val i = vm.colleagues.indexOfFirst { it.user.id == max.id }
        vm.colleagues[i] = vm.colleagues[i].copy(isSelected = true)
        // This entry carries a different display name, so its removal shows that the match is made
        // on user id and not on equality.
        vm.selectedColleagues += SelectableColleague(max.copy(displayName = "Max"), true)
        // Index 1 deselects the colleague both in the selected list and in the full colleague
        // list.
        SelectionHandler(vm, 1)(SelectableColleague(max, true))
        assertEquals(emptyList<SelectableColleague>(), vm.selectedColleaguesState.value)
        assertEquals(false, vm.colleagues.single { it.user.id == max.id }.isSelected)
    }

    @Test
    fun aTimelineItemIsPublishedThroughTheInteractor() = runBlocking {
        val vm = viewModel(KudosFeedType.SENDER_TIMELINE, "9b7d3c10-0001-4a2f-b600-000000000001")
        val item = TimelineItem(
            "post-1", max, listOf(Sender("3f1c2a4e-0001-4c1e-9a11-000000000001", "Jane Doe")), "kudos",
            TimelineItem.ItemType("praise"), 1, 2, mapOf("message" to "Thanks!"), null, false, false, false, null, false,
        )
        TimelinePostPublisher(vm, item).publish()
        // Items are stored under the view model's sender id, and exactly one is expected.
        val stored = component.database.get().timelineItemDao().itemsOf(vm.senderId).single().json
        // The stored JSON holds the type in upper case, although it was passed in as lower-case
        // praise.
        assertTrue(stored.contains("\"itemType\":\"PRAISE\"") && stored.contains("Thanks!"))
        assertEquals(true, vm.isSubmittingState.value)
    }
}
