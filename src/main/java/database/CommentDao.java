/*
 * Room access to comments stored per target, with their attachments linked through the
 * comment_attachment join table. Reads return LiveData that Room refreshes when those tables
 * change. Writes replace a row whose key already exists, so saving a comment again overwrites it
 * instead of failing.
 */
package database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.quaranix.messenger.android.io.persistence.data.Attachment;
import com.quaranix.messenger.android.io.persistence.data.Comment;
import com.quaranix.messenger.android.io.persistence.data.CommentAttachment;

import java.util.List;

@Dao
public interface CommentDao {

    @Query("SELECT * FROM comment WHERE targetId = :targetId ORDER BY created")
    LiveData<List<Comment>> commentsOf(String targetId);

    @Query("SELECT COUNT(*) FROM comment WHERE targetId = :targetId")
    LiveData<Integer> countOf(String targetId);

    /**
     * The join goes through the link table, so an attachment linked to two comments of the same
     * target appears once per link.
     */
    @Query("SELECT attachment.* FROM attachment JOIN comment_attachment ON attachment.id = comment_attachment.attachmentId"
            + " JOIN comment ON comment.id = comment_attachment.commentId WHERE comment.targetId = :targetId")
    LiveData<List<Attachment>> attachmentsOf(String targetId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Comment comment);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAttachments(List<Attachment> attachments);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void link(List<CommentAttachment> links);
}
