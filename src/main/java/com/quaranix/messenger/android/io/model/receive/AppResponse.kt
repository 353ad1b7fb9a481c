package com.quaranix.messenger.android.io.model.receive

/** An app (wiki, blog, timeline, ...) of a page, a community or a user, the sender. */
data class AppResponse(
    val id: String? = null,
    val name: String = "",
    val key: String? = null,
    val senderId: String? = null,
    val active: Boolean = false,
)
