package com.quaranix.messenger.android.io.model.receive

/** What the target of comments allows; null when the target does not say. */
data class CommentableResponse(val id: String, val allowComments: Boolean?, val allowReactions: Boolean?)
