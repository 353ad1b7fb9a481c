/*
 * Holds a community keyed by id and list type, so a community seen in several lists is stored as
 * one row per list. inList copies the stored fields into such a row for a given list. The long
 * constructor keeps only the stored values from its many arguments and drops the rest. equals
 * compares every stored field, while hashCode uses only id and list type, which equal objects
 * always share.
 */
package com.quaranix.messenger.android.io.persistence.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Entity;
import androidx.room.Ignore;

import com.quaranix.messenger.android.io.model.receive.AppNavigation;
import com.quaranix.messenger.android.io.model.receive.AppResponse;
import com.quaranix.messenger.android.io.model.receive.Category;
import com.quaranix.messenger.android.io.model.receive.ImageUrls;

import java.util.List;
import java.util.Objects;

/** A community as the server shows it to the user, stored once per list (local type) it is in. */
@Entity(tableName = "community", primaryKeys = {"id", "localType"})
public class Community {

    @NonNull
    public String id = "";
    @NonNull
    public String slug = "";
    @Nullable
    public String displayName;
    @Nullable
    public String description;
    public boolean isPublic;
    public boolean restricted;
    @NonNull
    public MembershipStatus membershipStatus = MembershipStatus.NONE;
    @NonNull
    public CommunityLocalType localType = CommunityLocalType.ALL;

    public Community() {
    }

    /**
     * As Java callers build a community, with the values the list does not keep: each set bit
     * of defaults leaves that value at its default (restricted is bit 21).
     */
    @Ignore
    @SuppressWarnings("unused")
    public Community(@NonNull String id, @NonNull String slug, String displayName, Long created, String description,
            String color, String imageUrl, Long modified, Long memberCount, String language, String visibility,
            String type, String senderType, Boolean isPublic, List<Category> categories, ImageUrls imageUrls,
            String aboutText, @NonNull MembershipStatus membershipStatus, boolean subscribed,
            List<AppNavigation> navigation, List<AppResponse> apps, boolean restricted, int unreadCount,
            Object owner, Object admins, int defaults, Object unused) {
        this.id = id;
        this.slug = slug;
        this.displayName = displayName;
        this.description = description;
        // A null isPublic counts as false.
        this.isPublic = Boolean.TRUE.equals(isPublic);
        this.membershipStatus = membershipStatus;
        // When bit 21 of defaults is set, restricted stays false whatever was passed. With
        // defaults = 1 << 21 = 2097152 and restricted true, the masked value is nonzero and the
        // field is false.
        this.restricted = (defaults & (1 << 21)) == 0 && restricted;
    }

    /** This community as stored in the list of the given type. */
    public Community inList(@NonNull CommunityLocalType type) {
        // Builds a new object rather than changing this one, so the same community can be stored
        // under several list types.
        Community copy = new Community();
        copy.id = id;
        copy.slug = slug;
        copy.displayName = displayName;
        copy.description = description;
        copy.isPublic = isPublic;
        copy.restricted = restricted;
        copy.membershipStatus = membershipStatus;
        copy.localType = type;
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Community)) return false;
        Community that = (Community) other;
        return id.equals(that.id) && slug.equals(that.slug) && Objects.equals(displayName, that.displayName)
                && Objects.equals(description, that.description) && isPublic == that.isPublic
                && restricted == that.restricted && membershipStatus == that.membershipStatus
                && localType == that.localType;
    }

    @Override
    public int hashCode() {
        // Hashing only id and list type keeps a community in the same bucket when its name or
        // status changes, while its rows in different lists hash apart.
        return Objects.hash(id, localType);
    }
}
