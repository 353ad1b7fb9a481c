package com.quaranix.messenger.android.io.model.receive

/** A like as the server returns it. */
data class LikeResponse(val id: String, val userName: String?, val created: Long)
