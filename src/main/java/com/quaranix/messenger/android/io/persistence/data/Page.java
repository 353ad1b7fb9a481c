package com.quaranix.messenger.android.io.persistence.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quaranix.messenger.android.io.model.receive.AppNavigation;
import com.quaranix.messenger.android.io.model.receive.AppResponse;
import com.quaranix.messenger.android.io.model.receive.Category;
import com.quaranix.messenger.android.io.model.receive.ImageUrls;

import java.util.List;

/** A page (a department, a topic) as the server shows it to the user. */
public class Page {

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

    public Page() {
    }

    /**
     * As Java callers build a page, with the values the screens do not keep: each set bit of
     * defaults leaves that value at its default (restricted is bit 23).
     */
    @SuppressWarnings("unused")
    public Page(@NonNull String id, @NonNull String slug, String displayName, Long created, String description,
            String color, String imageUrl, Long modified, Long memberCount, String language, String visibility,
            String type, String senderType, Boolean isPublic, List<Category> categories, ImageUrls imageUrls,
            String aboutText, String email, Long followerCount, boolean subscribed, List<AppNavigation> navigation,
            List<AppResponse> apps, boolean autoSubscribe, boolean restricted, Object owner, Object admins,
            Object parent, int defaults, Object unused) {
        this.id = id;
        this.slug = slug;
        this.displayName = displayName;
        this.description = description;
        this.isPublic = Boolean.TRUE.equals(isPublic);
        this.restricted = (defaults & (1 << 23)) == 0 && restricted;
    }
}
