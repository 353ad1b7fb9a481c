/*
 * Keeps one unread count per channel and contact pair, starting at 0. Unlike the other join tables
 * it declares no separate indices, and the primary key's own index serves lookups by channelId,
 * which leads it.
 */
package com.quaranix.messenger.android.io.persistence.data;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;

@Entity(
        tableName = "unread_message_count",
        primaryKeys = {"channelId", "contactId"},
        foreignKeys = {
                @ForeignKey(entity = Channel.class, parentColumns = "id", childColumns = "channelId",
                        onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.NO_ACTION),
                @ForeignKey(entity = Contact.class, parentColumns = "id", childColumns = "contactId",
                        onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.NO_ACTION)})
public class UnreadMessageCount {

    @NonNull
    public String channelId = "";
    @NonNull
    public String contactId = "";
    public int count;
}
