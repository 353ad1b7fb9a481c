package storage

import androidx.lifecycle.LiveData
import com.quaranix.messenger.android.io.persistence.data.Comment
import database.CommentDao

/** The stored comments of commentables, observed as the table changes. */
class CommentDaoWrapper(private val commentDao: CommentDao) {

    fun takeSelectedComments(commentableId: String): LiveData<List<Comment>> = commentDao.commentsOf(commentableId)

    fun selectCommentsCount(commentableId: String): LiveData<Int> = commentDao.countOf(commentableId)
}
