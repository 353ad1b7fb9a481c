package com.quaranix.messenger.android.io.model.receive

/** A comment as the server returns it. */
data class CommentResponse(
    val id: String,
    val targetId: String,
    val targetType: String,
    val senderId: String?,
    val authorId: String?,
    val message: String?,
    val parentId: String?,
    val created: Long,
    val attachmentIds: List<String> = emptyList(),
)
