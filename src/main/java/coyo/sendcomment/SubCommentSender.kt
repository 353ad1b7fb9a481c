/*
 * Sends a message with its attachments as a reply to the view model's current parent comment, then
 * trims the attachment list. send must run in a coroutine: it uploads pending attachments and
 * posts them with the parent id; on success it logs, tracks analytics, refreshes the parent on
 * Dispatchers.IO and calls onSend on the main context. An unsuccessful response calls onError, and
 * exceptions from the request or success steps go to the error handler.
 */
package coyo.sendcomment

import com.quaranix.messenger.android.io.model.receive.CommentResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.send.SendMessageRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import logging.AppLogger

/**
 * Uploads pending attachments, sends them with the message as a sub-comment of the current
 * parent comment and afterwards updates the attachment list.
 */
@Suppress("TooGenericExceptionCaught")
class SubCommentSender(
    private val viewModel: CommentThreadViewModel,
    private val message: String,
    private val onSend: () -> Unit,
    private val onError: () -> Unit
) {
    suspend fun send() {
        val uploadedAttachments = viewModel.attachmentUploader.uploadPending()
        val attachmentRequests = viewModel.toAttachmentRequests(uploadedAttachments)
        // Without a parent the method returns before the try, so uploads have already happened but
        // neither a callback nor the pruning runs.
        val parent = viewModel.parentComment.value ?: return

        try {
            val response = viewModel.commentRepository.sendComment(
                TargetTypeEnum.COMMENT,
                viewModel.userSession.getUserId(),
                parent.id,
                message,
                attachmentRequests
            )
            if (response.isSuccessful) {
                val comment = (response.body() as CommentResponse?)?.toComment()
                // A successful response with an empty body calls neither onSend nor onError.
                if (comment != null) {
                    AppLogger.log("Sub-Comment sent successfully:$comment")
                    viewModel.analyticsTracker.trackSubCommentSent(
                        comment.id,
                        comment.targetId.orEmpty(),
                        comment.targetType?.value.orEmpty(),
                        attachmentRequests.size.toString()
                    )
                    withContext(Dispatchers.IO) {
                        viewModel.refreshComment(parent)
                    }
                    withContext(viewModel.mainContext) {
                        onSend()
                    }
                }
            } else {
                withContext(viewModel.mainContext) {
                    onError()
                }
            }
        } catch (e: Exception) {
            viewModel.errorHandler.handle(e)
        } finally {
            keepAttached(attachmentRequests)
        }
    }

    private fun keepAttached(attachmentRequests: List<SendMessageRequest.Attachment>) {
        // Keeps only items whose attachmentId matches a sent request; e.g. items A, B, C with
        // requests for A and C leave A and C, and a null list becomes empty.
        val attachments = viewModel.attachmentItems.value ?: arrayListOf()
        viewModel.attachmentItems.value = ArrayList(
            attachments.filter { attachment ->
                attachmentRequests.any { it.id == attachment.attachmentId }
            }
        )
    }
}
