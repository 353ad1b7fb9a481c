/*
 * Models a timeline post as the server returns it, with nested types for its author, shares,
 * attachments, permissions, previews and like count. TimelineItemType maps the server's type id to
 * an enum through its lookup map, and provide() builds an empty placeholder post. Most nested
 * fields are nullable, so the server may leave them out; likeCount is not, and
 * LikeCountResponse.EMPTY fills it in the placeholder.
 */
package com.quaranix.messenger.android.io.model.receive

/** A timeline post as the server returns it. webLink is the link the post shares, if any. */
data class TimelineItemResponse(
    val id: String,
    val author: SenderResponse,
    val recipients: List<SenderResponse>?,
    val typeName: String?,
    val itemType: TimelineItemType,
    val created: Long,
    val modified: Long,
    val data: Map<String, Any?>?,
    val parentId: String?,
    val unread: Boolean,
    val edited: Boolean,
    val sticky: Boolean,
    val webLink: String?,
    val restricted: Boolean,
    val relevantShare: RelevantShareResponse?,
    val attachments: List<AttachmentResponse>?,
    val permissions: PermissionsResponse?,
    val subscriptionInfo: SubscriptionInfoResponse?,
    val linkPreviews: List<com.quaranix.messenger.android.io.model.LinkPreviewResponse>?,
    val videoPreviews: List<VideoPreviewResponse>?,
    val socialReactions: List<SocialReaction>?,
    val likeCount: LikeCountResponse,
    val shares: List<SenderResponse>?,
) {
    companion object {
        /** A post before one is known: empty, of type OTHER. */
        @JvmStatic
        fun provide() = TimelineItemResponse(
            "", SenderResponse("", null), null, null, TimelineItemType.OTHER, 0L, 0L, null, null, false, false, false, null,
            false, null, null, null, null, null, null, null, LikeCountResponse.EMPTY, null,
        )
    }
}

data class SenderResponse(val id: String, val displayName: String?)

enum class TimelineItemType(val id: String) {
    POST("post"), PRAISE("praise"), STORY_POST("story-post"), PAGE("page"), COMMUNITY("community"), WIKI("wiki"),
    EVENT("event"), OTHER("other");

    /**
     * map is built once from entries, keyed by id: map["post"] gives POST, while an id the enum
     * lacks gives null, and callers must handle that null.
     */
    companion object {
        /** The types by the id the server gives them. */
        val map: Map<String, TimelineItemType> = entries.associateBy { it.id }
    }
}

data class RelevantShareResponse(
    val id: String,
    val author: SenderResponse,
    val recipient: SenderResponse?,
    val data: Map<String, Any?>,
    val unread: Boolean,
    val created: Long,
    val modified: Long,
)

data class AttachmentResponse(
    val id: String,
    val name: String?,
    val contentType: String?,
    val length: Long,
    val created: Long,
    val modified: Long,
    val fileId: String?,
    val senderId: String?,
    val url: String?,
    val storage: AttachmentStorage?,
    val deleted: Boolean,
    val metadata: AttachmentMetadata?,
)

enum class AttachmentStorage { LOCAL, REMOTE, UNKNOWN }

data class AttachmentMetadata(val image: ImageMetaData?)

/**
 * Pixel size and rotation of an image attachment.
 */
data class ImageMetaData(val width: Int, val height: Int, val rotation: Int)

data class PermissionsResponse(
    val canEdit: Boolean,
    val canDelete: Boolean,
    val canLike: Boolean,
    val canComment: Boolean,
    val canShare: Boolean,
    val canSubscribe: Boolean,
    val canMakeSticky: Boolean,
    val canReport: Boolean,
    val canPin: Boolean,
    val canTranslate: Boolean,
    val canManage: Boolean,
)

data class SubscriptionInfoResponse(val id: String)

data class VideoPreviewResponse(
    val url: String,
    val title: String?,
    val duration: Long,
    val thumbnailUrl: String?,
    val width: Int,
    val height: Int,
    val videoUrl: String?,
    val description: String?,
    val provider: String?,
    val embedUrl: String?,
)

data class LikeCountResponse(val count: Int, val likedByMe: Boolean) {

    companion object {
        @JvmField
        val EMPTY = LikeCountResponse(0, false)
    }
}
