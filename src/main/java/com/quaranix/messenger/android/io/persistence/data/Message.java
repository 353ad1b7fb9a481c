/*
 * Stores one chat message keyed by a local id kept apart from serverId. Deleting the row also
 * removes its message-attachment links, while deleted is a separate flag column.
 */
package com.quaranix.messenger.android.io.persistence.data;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "message")
public class Message {

    @PrimaryKey
    @NonNull
    public String id = "";
    public String serverId;
    public String channelId;
    public String message;
    public String notificationType;
    public String notificationArg1;
    public String notificationArg2;
    public Long created;
    public String contact;
    public Long updatedId;
    public String syncingState;
    public Boolean hasAttachments;
    public Boolean deleted;
}
