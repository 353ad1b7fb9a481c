/*
 * Keeps at most one unsent draft per channel, since channelId is the key. The draft is never null
 * and starts empty, and the row blocks deleting its channel.
 */
package com.quaranix.messenger.android.io.persistence.data;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.PrimaryKey;

@Entity(
        tableName = "channel_draft",
        foreignKeys = @ForeignKey(entity = Channel.class, parentColumns = "id", childColumns = "channelId",
                onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.NO_ACTION))
public class ChannelDraft {

    @PrimaryKey
    @NonNull
    public String channelId = "";
    @NonNull
    public String draft = "";
}
