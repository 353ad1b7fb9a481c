package com.quaranix.messenger.android.io.model.receive

/** A category of a page or community. */
data class Category(val id: String, val name: String)

/** A sender's images: its avatar and cover. */
data class ImageUrls(val avatar: String, val cover: String)

/** An app's entry in a sender's navigation, and the app ids under it. */
data class AppNavigation(val name: String, val apps: List<String>)

/** What the user may do in an app; null where the server says nothing. */
data class AppPermissionResponse(
    val canRead: Boolean? = null,
    val canCreate: Boolean? = null,
    val canEdit: Boolean? = null,
    val canDelete: Boolean? = null,
    val canManage: Boolean? = null,
) {
    /** As Java callers build it: each set bit of defaults leaves that value at its default. */
    constructor(canRead: Boolean?, canCreate: Boolean?, canEdit: Boolean?, canDelete: Boolean?, canManage: Boolean?, defaults: Int, @Suppress("UNUSED_PARAMETER") unused: Any?) :
        this(
            canRead.takeIf { defaults and 1 == 0 }, canCreate.takeIf { defaults and 2 == 0 }, canEdit.takeIf { defaults and 4 == 0 },
            canDelete.takeIf { defaults and 8 == 0 }, canManage.takeIf { defaults and 16 == 0 },
        )
}

/** An app's settings: whether it is on, its title and description, icon and address. */
data class AppSettingsResponse(
    val enabled: Boolean?,
    val title: String,
    val description: String,
    val icon: String? = null,
    val url: String? = null,
) {
    /** As Java callers build it: each set bit of defaults leaves that value at its default. */
    constructor(enabled: Boolean?, title: String, description: String, icon: String?, url: String?, defaults: Int, @Suppress("UNUSED_PARAMETER") unused: Any?) :
        this(enabled, title, description, icon.takeIf { defaults and 8 == 0 }, url.takeIf { defaults and 16 == 0 })
}

/** A story's target (the sender it was posted to). */
data class StoryTargetItemResponse(val id: String, val name: String?) {
    companion object {
        /** A target before one is known. */
        @JvmStatic
        fun provide() = StoryTargetItemResponse("", null)
    }
}
