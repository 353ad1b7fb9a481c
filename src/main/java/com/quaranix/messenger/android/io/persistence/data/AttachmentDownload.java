/*
 * Links an attachment to a download by its numeric downloadId, which is indexed for lookups. The
 * row shares the attachment's id, so each attachment has at most one, and the row goes when the
 * attachment is deleted.
 */
package com.quaranix.messenger.android.io.persistence.data;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(
        tableName = "attachment_download",
        foreignKeys = @ForeignKey(entity = Attachment.class, parentColumns = "id", childColumns = "id",
                onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.CASCADE),
        indices = @Index("downloadId"))
public class AttachmentDownload {

    @PrimaryKey
    @NonNull
    public String id = "";
    public long downloadId;
}
