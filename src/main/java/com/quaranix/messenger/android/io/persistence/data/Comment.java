package com.quaranix.messenger.android.io.persistence.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/** A comment on a target (a post, an article, ...); parentId is the comment it answers. */
@Entity(tableName = "comment", indices = @Index("targetId"))
public class Comment {

    @PrimaryKey
    @NonNull
    public String id = "";
    @NonNull
    public String targetId = "";
    @NonNull
    public String targetType = "";
    @Nullable
    public String senderId;
    @Nullable
    public String authorId;
    @Nullable
    public String message;
    @Nullable
    public String parentId;
    public long created;
}
