package coyo.sendcomment

import analytics.AnalyticsTracker
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.prefs.PreferencesStorage
import com.quaranix.messenger.android.io.model.send.SendMessageRequest
import errors.ErrorHandler
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import model.Comment
import remote.FileUploader
import wf.CommentableRepository

/** A comment's thread: the comment, its answers, and the answer being written with its attachments. */
class CommentThreadViewModel(
    val commentRepository: CommentableRepository,
    fileUploader: FileUploader,
    val userSession: PreferencesStorage,
    val analyticsTracker: AnalyticsTracker,
    val errorHandler: ErrorHandler,
    val mainContext: CoroutineContext,
) : ViewModel() {

    /** A file picked for the answer; attachmentId is its id on the server once uploaded. */
    data class AttachmentItem(val uri: Uri, val fileName: String, val contentType: String, val attachmentId: String? = null)

    val parentComment = MutableLiveData<Comment?>()
    val answers = MutableLiveData<List<Comment>>(emptyList())
    val attachmentItems = MutableLiveData<ArrayList<AttachmentItem>>(arrayListOf())

    val attachmentUploader = Uploader(fileUploader)

    /** Uploads the picked files not uploaded yet; the items that are uploaded. */
    inner class Uploader(private val fileUploader: FileUploader) {
        suspend fun uploadPending(): List<AttachmentItem> {
            val items = attachmentItems.value.orEmpty().map { item ->
                item.attachmentId?.let { item } ?: item.copy(attachmentId = fileUploader.upload(item.uri, item.fileName, item.contentType))
            }
            attachmentItems.postValue(ArrayList(items))
            return items.filter { it.attachmentId != null }
        }
    }

    fun toAttachmentRequests(items: List<AttachmentItem>) =
        items.mapNotNull { item -> item.attachmentId?.let { SendMessageRequest.Attachment(it, item.fileName) } }

    /** Loads the comment with the id, then its answers. */
    fun loadThread(commentId: String?) {
        viewModelScope.launch {
            val parent = commentId?.let { commentRepository.comment(it) }
            parentComment.value = parent
            parent?.let { refreshComment(it) }
        }
    }

    /** Loads the answers to the comment again. */
    suspend fun refreshComment(comment: Comment) = answers.postValue(commentRepository.answers(comment.id))

    /** Sends the answer to the parent comment; onSend once it shows, onError when the server refuses it. */
    fun sendSubComment(message: String, onSend: () -> Unit, onError: () -> Unit) {
        viewModelScope.launch { SubCommentSender(this@CommentThreadViewModel, message, onSend, onError).send() }
    }
}
