/*
 * Stores each like as its own row keyed by id, so one target can have many likes. targetId and
 * targetType are never null and start empty.
 */
package com.quaranix.messenger.android.io.persistence.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A like of a target by a user. */
@Entity(tableName = "likesEntity")
public class LikesEntity {

    @PrimaryKey
    @NonNull
    public String id = "";
    @NonNull
    public String targetId = "";
    @NonNull
    public String targetType = "";
    @Nullable
    public String userName;
    public long created;
}
