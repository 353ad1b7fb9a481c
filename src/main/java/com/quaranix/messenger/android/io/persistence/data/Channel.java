package com.quaranix.messenger.android.io.persistence.data;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A chat channel as its list shows it: a direct channel's partner or a group's name and members
 * (JSON), its last message and the user's unread count.
 */
@Entity(tableName = "channel")
public class Channel {

    @PrimaryKey
    @NonNull
    public String id = "";
    /** "direct" or "group". */
    public String type;
    public String name;
    public String partnerId;
    public String partnerName;
    public String partnerAvatarUrl;
    @ColumnInfo(defaultValue = "0")
    public boolean partnerOnline;
    public String members;
    public Boolean highlighted;
    @ColumnInfo(defaultValue = "0")
    public int status;
    public String lastMessageText;
    public String lastMessageAuthorId;
    public Long lastMessageCreated;
    @ColumnInfo(defaultValue = "0")
    public boolean lastMessageMarkdown;
    @ColumnInfo(defaultValue = "0")
    public int unreadCount;
}
