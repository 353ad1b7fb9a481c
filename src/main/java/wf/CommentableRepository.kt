package wf

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.quaranix.messenger.android.io.api.CoyoApi
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.send.CommentRequest
import com.quaranix.messenger.android.io.model.send.SendMessageRequest
import model.Comment
import errors.ErrorHandler
import java.io.IOException
import retrofit2.HttpException

/** Comments on what can be commented on. */
class CommentableRepository(private val api: CoyoApi, private val errorHandler: ErrorHandler) {

    /** Whether the commentable allows comments; null when it does not say or cannot be had. */
    fun getAllowComments(commentableId: String): LiveData<Boolean?> = liveData { emit(commentable(commentableId)?.allowComments) }

    fun getAllowReactions(commentableId: String): LiveData<Boolean?> = liveData { emit(commentable(commentableId)?.allowReactions) }

    private suspend fun commentable(id: String) = try {
        api.commentable(id)
    } catch (e: IOException) {
        null
    } catch (e: HttpException) {
        null
    }

    /** Sends the user's answer to a comment, with the attachments; the server's response as it is. */
    suspend fun sendComment(
        targetType: TargetTypeEnum,
        userId: String,
        parentId: String,
        message: String,
        attachments: List<SendMessageRequest.Attachment>,
    ) = api.sendComment(CommentRequest(targetType.value, parentId, userId, message, parentId, attachments.map { it.id }))

    /** The comment with the id; null, with the error reported, when it cannot be had. */
    suspend fun comment(id: String): Comment? = errorHandler.orNull { api.comment(id) }?.toComment()

    /** The answers to a comment; empty, with the error reported, when they cannot be had. */
    suspend fun answers(parentId: String): List<Comment> = errorHandler.listOrEmpty { api.answers(parentId) }.mapNotNull { it.toComment() }

    /** Posts a comment on the target, or, as a sub-comment, an answer to parentCommentId. */
    suspend fun postComment(
        targetType: TargetTypeEnum,
        targetId: String,
        senderId: String,
        isSubComment: Boolean,
        message: String?,
        parentCommentId: String?,
    ) {
        try {
            val response = api.postComment(
                CommentRequest(targetType.value, targetId, senderId, message, parentCommentId.takeIf { isSubComment })
            )
            if (!response.isSuccessful) errorHandler.handle(IOException("comment not posted: ${response.code()}"))
        } catch (e: IOException) {
            errorHandler.handle(e)
        }
    }
}
