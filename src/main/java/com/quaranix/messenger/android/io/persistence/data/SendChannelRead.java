/*
 * Holds channel and contact pairs with no other column, so a row's presence is its whole meaning,
 * and the composite key keeps each pair once. Id changes cascade in, but a channel or contact
 * still listed here blocks its own delete.
 */
package com.quaranix.messenger.android.io.persistence.data;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;

@Entity(
        tableName = "send_channel_read",
        primaryKeys = {"channelId", "contactId"},
        foreignKeys = {
                @ForeignKey(entity = Channel.class, parentColumns = "id", childColumns = "channelId",
                        onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.NO_ACTION),
                @ForeignKey(entity = Contact.class, parentColumns = "id", childColumns = "contactId",
                        onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.NO_ACTION)},
        indices = {@Index("channelId"), @Index("contactId")})
public class SendChannelRead {

    @NonNull
    public String channelId = "";
    @NonNull
    public String contactId = "";
}
