package model

/** What was liked: a post, a comment, ..., by id and type. */
data class LikeTarget(val targetId: String, val targetType: String)
