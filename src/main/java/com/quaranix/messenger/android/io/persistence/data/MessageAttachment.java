/*
 * Joins messages and attachments, once per pair. Both foreign keys cascade, so deleting or
 * re-keying a message or an attachment removes or updates its links. The two indices serve lookups
 * from either side.
 */
package com.quaranix.messenger.android.io.persistence.data;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;

@Entity(
        tableName = "message_attachment",
        primaryKeys = {"messageId", "attachmentId"},
        foreignKeys = {
                @ForeignKey(entity = Message.class, parentColumns = "id", childColumns = "messageId",
                        onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.CASCADE),
                @ForeignKey(entity = Attachment.class, parentColumns = "id", childColumns = "attachmentId",
                        onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.CASCADE)},
        indices = {@Index("messageId"), @Index("attachmentId")})
public class MessageAttachment {

    @NonNull
    public String messageId = "";
    @NonNull
    public String attachmentId = "";
}
