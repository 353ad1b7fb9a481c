package storage

import com.quaranix.messenger.android.io.persistence.data.Comment
import database.CommentDao

/** The stored comments of commentables, read on the calling thread. */
class CommentDaoWrapper(private val commentDao: CommentDao) {

    fun takeSelectedComments(commentableId: String): List<Comment> = commentDao.commentsOf(commentableId)

    fun selectCommentsCount(commentableId: String): Int = commentDao.countOf(commentableId)
}
