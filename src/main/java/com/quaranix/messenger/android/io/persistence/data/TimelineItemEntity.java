package com.quaranix.messenger.android.io.persistence.data;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/** A timeline post kept for a sender's timeline, as the server's JSON. */
@Entity(tableName = "timeline_item", indices = @Index("senderId"))
public class TimelineItemEntity {

    @PrimaryKey
    @NonNull
    public String id = "";
    @NonNull
    public String senderId = "";
    @NonNull
    public String json = "";
    public long created;
}
