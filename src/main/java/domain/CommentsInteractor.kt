package domain

import com.quaranix.messenger.android.io.api.CoyoApi
import com.quaranix.messenger.android.io.model.receive.CommentResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.send.CommentRequest
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.Comment
import com.quaranix.messenger.android.io.persistence.data.CommentAttachment
import database.CommentDao
import errors.ErrorHandler
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/** Posts comments and stores what the server made of them. */
class CommentsInteractor(private val api: CoyoApi, private val commentDao: CommentDao, private val errorHandler: ErrorHandler) {

    /**
     * Comments on the item; when the item is itself a comment, answers it. Attachments are the
     * stored attachments to send along. position is where the item stands in the caller's list.
     * The comment the server made, or null when it could not be posted.
     */
    suspend fun postComment(
        targetType: TargetTypeEnum,
        itemId: String,
        senderId: String,
        isComment: Boolean,
        input: String?,
        @Suppress("UNUSED_PARAMETER") position: Int,
        attachments: List<Any>?,
    ): CommentResponse? = withContext(Dispatchers.IO) {
        val sent = attachments.orEmpty().filterIsInstance<Attachment>()
        try {
            val made = api.createComment(
                CommentRequest(targetType.value, itemId, senderId, input, itemId.takeIf { isComment }, sent.map { it.id })
            )
            store(made, sent)
            made
        } catch (e: IOException) {
            errorHandler.handle(e)
            null
        } catch (e: HttpException) {
            errorHandler.handle(e)
            null
        }
    }

    /** Stores the target's comments on the server, with their attachments. */
    suspend fun fetchComments(targetId: String) = withContext(Dispatchers.IO) {
        errorHandler.listOrEmpty { api.comments(targetId) }
            .forEach { made -> store(made, made.attachmentIds.map { Attachment().apply { id = it } }) }
    }

    private fun store(made: CommentResponse, attachments: List<Attachment>) {
        commentDao.insert(Comment().apply {
            id = made.id
            targetId = made.targetId
            this.targetType = made.targetType
            this.senderId = made.senderId
            authorId = made.authorId
            message = made.message
            parentId = made.parentId
            created = made.created
        })
        commentDao.insertAttachments(attachments)
        commentDao.link(attachments.map { attachment -> CommentAttachment().apply { commentId = made.id; attachmentId = attachment.id } })
    }
}
