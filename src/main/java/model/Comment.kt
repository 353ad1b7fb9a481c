package model

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum

/** A comment as the comment screens show it; parentId is the comment it answers. */
data class Comment(
    val id: String,
    val targetId: String?,
    val targetType: TargetTypeEnum?,
    val message: String?,
    val parentId: String?,
)
