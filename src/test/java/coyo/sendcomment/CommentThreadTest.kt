/*
 * Tests the comment thread view model and its screen against a signed-in stub backend. The view
 * model is built from the app component with Dispatchers.Main, and a wiki-article comment is set
 * as the parent. The tests check that an answer is sent with its uploaded files and shows up under
 * the parent, that a later answer does not carry files again, and that a blank answer reaches only
 * the error callback. A last test checks that the subscription view model observes each target key
 * once and passes pushed values on.
 */
package coyo.sendcomment

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsService
import com.quaranix.bodenetoptiker.engage.android.R
import com.quaranix.messenger.android.CoyoApplication
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import java.io.File
import kotlinx.coroutines.Dispatchers
import model.Comment
import model.TargetKey
import model.TargetOrigin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import testing.eventually
import testing.signedIn

@RunWith(RobolectricTestRunner::class)
class CommentThreadTest {

    private val backend = signedIn()
    private val component = CoyoApplication.instance.component

    @After
    fun stop() = backend.stop()

    /**
     * Dispatchers.Main runs on Robolectric's main looper, so work started by the model is run by
     * the waits below.
     */
    private fun thread() = CommentThreadViewModel(
        component.commentableRepository, component.fileUploader, component.preferencesStorage.get(), component.analyticsTracker,
        component.errorHandler, Dispatchers.Main,
    ).apply { parentComment.value = Comment("parent-1", "w1000000-0001-4000-8000-000000000001", TargetTypeEnum.WIKI_ARTICLE, "Nice", null) }

    @Test
    fun anAnswerIsSentWithItsUploadedFilesAndAppearsUnderItsParent() {
        val vm = thread()
        val photo = File.createTempFile("photo", ".png").apply { writeText("PNG") }
        vm.attachmentItems.value = arrayListOf(CommentThreadViewModel.AttachmentItem(Uri.fromFile(photo), photo.name, "image/png"))
        var sent = 0
        // The success callback counts sends, and the error callback throws so that any refusal
        // fails the test.
        vm.sendSubComment("Thanks!", { sent++ }, { error("refused") })
        eventually { sent == 1 }
        assertEquals(listOf("Thanks!"), vm.answers.value!!.map { it.message })
        val fileId = backend.files.keys.single()
        // The file is uploaded first, and its backend id is sent with the comment and written back
        // to the attachment item.
        assertEquals(listOf(fileId), backend.comments.single()["attachmentIds"])
        assertEquals(fileId, vm.attachmentItems.value!!.single().attachmentId)
        assertEquals("parent-1", AnalyticsService.events.last { it.name == "sub_comment_sent" }.properties["targetId"])
    }

    @Test
    fun aSecondAnswerInTheThreadCarriesNoneOfTheFirstOnesFiles() {
        val intent = Intent(component.context, CommentThreadActivity::class.java).putExtra("mainCommentId", "cm000000-0001-4000-8000-000000000001")
        val activity = Robolectric.buildActivity(CommentThreadActivity::class.java, intent).setup().get()
        eventually { activity.viewModel.parentComment.value != null }
        val photo = File.createTempFile("photo", ".png").apply { writeText("PNG") }
        activity.viewModel.attachmentItems.value = arrayListOf(CommentThreadViewModel.AttachmentItem(Uri.fromFile(photo), photo.name, "image/png"))
        val input = activity.findViewById<EditText>(R.id.answerInput)
        // The attachment is set once, before the first answer, and both answers are sent through
        // the screen's own input and button.
        listOf("With a file", "Without").forEach { answer ->
            input.setText(answer)
            activity.findViewById<View>(R.id.sendAnswerButton).performClick()
            // The input clears once a send has finished, which keeps the second answer from
            // starting early.
            eventually { input.text.isEmpty() }
        }
        // Only the first comment lists the uploaded file, and the second lists none.
        assertEquals(listOf(listOf(backend.files.keys.single()), emptyList()), backend.comments.map { it["attachmentIds"] })
    }

    @Test
    fun aRefusedAnswerCallsOnError() {
        var refused = false
        // A blank answer is refused before anything reaches the backend.
        thread().sendSubComment(" ", { error("sent") }, { refused = true })
        eventually { refused }
        assertEquals(emptyList<Any>(), backend.comments.toList())
    }

    @Test
    fun eachTargetIsObservedOncePerKey() {
        val vm = SubscriptionViewModel(component.webSocketSubscriptionManager)
        // The same key twice and a second origin: duplicates are dropped, and the blank id adds no
        // observer.
        repeat(2) { vm.observe("post-1", null, TargetTypeEnum.COMMENT, TargetOrigin.DETAILS) }
        vm.observe("post-1", null, TargetTypeEnum.COMMENT, TargetOrigin.TIMELINE)
        vm.observe(" ", null, TargetTypeEnum.COMMENT, TargetOrigin.TIMELINE)
        // Runs the observation work posted to the main looper before the count is read.
        ShadowLooper.idleMainLooper()
        assertEquals(2, vm.observers.size)
        val topic = component.webSocketSubscriptionManager.observe(TargetKey(null, "comment", "post-1", TargetOrigin.DETAILS))
        (topic as MutableLiveData<Any>).value = "liked"
        // A value pushed into the manager's LiveData for a key already observed reaches the view
        // model's updates.
        assertEquals("liked", vm.updates.value)
    }
}
