package com.quaranix.messenger.android.io.model.receive

import model.Comment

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
    val authorName: String? = null,
) {

    /** The comment, when its target type is one the app knows. */
    fun toComment(): Comment? = TargetTypeEnum.entries.firstOrNull { it.value == targetType }
        ?.let { Comment(id, targetId, it, message, parentId) }
}
