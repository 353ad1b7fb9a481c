/*
 * Stores one attachment row in the "attachment" table, keyed by a local id that is kept apart from
 * serverId. Download, upload and message-attachment rows point at this id and cascade with it, so
 * deleting an attachment removes them too.
 */
package com.quaranix.messenger.android.io.persistence.data;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "attachment")
public class Attachment {

    @PrimaryKey
    @NonNull
    public String id = "";
    public String serverId;
    public String channelId;
    public String name;
    public String originalMimeType;
    public String contentType;
    public Long length;
    public Long created;
    public Long modified;
    public String downloadUrl;
    public String localUri;
    public String fileId;
    public String storage;
    public Boolean storageAvailable;
    public String webViewLink;
    public Integer width;
    public Integer height;
    public String displayName;
    public Integer orientation;
}
