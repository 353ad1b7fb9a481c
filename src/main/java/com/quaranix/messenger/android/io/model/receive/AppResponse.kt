package com.quaranix.messenger.android.io.model.receive

/** An app (wiki, blog, ...) on a page or in a community, the sender. */
data class AppResponse(val id: String?, val name: String, val key: String?, val senderId: String?, val active: Boolean)
