/*
 * Stores wiki articles keyed by id, with parentId linking an article to the one above it. equals
 * compares every field, so two copies of an article that differ only in modified are not equal.
 * hashCode uses id alone, and equal articles always share an id, so the two stay consistent.
 */
package com.quaranix.messenger.android.io.persistence.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Objects;

/** An article of a wiki app; parentId is null for the app's top-level articles. */
@Entity(tableName = "wiki_article")
public class WikiArticle {

    @PrimaryKey
    @NonNull
    public String id = "";
    @NonNull
    public String appId = "";
    @NonNull
    public String senderId = "";
    @Nullable
    public String parentId;
    @Nullable
    public String title;
    @Nullable
    public String text;
    @Nullable
    public String authorName;
    public long modified;

    @Override
    public boolean equals(Object other) {
        // Returns false for null or any other type before the cast.
        if (!(other instanceof WikiArticle)) return false;
        WikiArticle that = (WikiArticle) other;
        return id.equals(that.id) && appId.equals(that.appId) && senderId.equals(that.senderId)
                && Objects.equals(parentId, that.parentId) && Objects.equals(title, that.title)
                && Objects.equals(text, that.text) && Objects.equals(authorName, that.authorName)
                && modified == that.modified;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
