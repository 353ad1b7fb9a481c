package storage

import androidx.lifecycle.LiveData
import com.quaranix.messenger.android.io.persistence.data.Attachment
import database.CommentDao

/** The local records of attachments, over the database. */
class AttachmentDaoWrapper(private val commentDao: CommentDao) {

    /** Records an uploaded file as an attachment. */
    fun save(fileId: String) = commentDao.insertAttachments(listOf(Attachment().apply { id = fileId }))

    /** The attachments of the comments on a commentable, observed as the table changes. */
    fun takeAllAttachmentsFor(commentableId: String): LiveData<List<Attachment>> = commentDao.attachmentsOf(commentableId)
}
