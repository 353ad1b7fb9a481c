/*
 * Records an attachment being uploaded into a channel. Its id is also a file upload's id, so the
 * row lives only as long as both that upload and its attachment, since each of them cascades on
 * delete.
 */
package com.quaranix.messenger.android.io.persistence.data;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(
        tableName = "attachment_upload",
        foreignKeys = {
                @ForeignKey(entity = FileUpload.class, parentColumns = "id", childColumns = "id",
                        onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.CASCADE),
                @ForeignKey(entity = Attachment.class, parentColumns = "id", childColumns = "attachmentId",
                        onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.CASCADE),
                @ForeignKey(entity = Channel.class, parentColumns = "id", childColumns = "channelId",
                        onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.NO_ACTION)},
        indices = {@Index("attachmentId"), @Index("channelId")})
public class AttachmentUpload {

    @PrimaryKey
    @NonNull
    public String id = "";
    public String attachmentId;
    // Deleting a channel does not cascade here. While such rows exist, the foreign key check
    // refuses the delete.
    @NonNull
    public String channelId = "";
}
