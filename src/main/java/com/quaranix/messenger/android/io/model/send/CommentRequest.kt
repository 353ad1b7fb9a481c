package com.quaranix.messenger.android.io.model.send

/** A new comment on a target; a sub-comment answers the comment parentId. */
data class CommentRequest(
    val targetType: String,
    val targetId: String,
    val senderId: String,
    val message: String?,
    val parentId: String?,
    val attachmentIds: List<String> = emptyList(),
)
