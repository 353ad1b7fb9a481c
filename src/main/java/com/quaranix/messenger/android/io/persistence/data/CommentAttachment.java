/*
 * Links comments to attachments, once per pair. There are no foreign keys, so rows stay when
 * either side is deleted.
 */
package com.quaranix.messenger.android.io.persistence.data;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/** An attachment sent with a comment. */
@Entity(tableName = "comment_attachment", primaryKeys = {"commentId", "attachmentId"})
public class CommentAttachment {

    @NonNull
    public String commentId = "";
    @NonNull
    public String attachmentId = "";
}
