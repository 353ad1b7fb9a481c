package com.quaranix.messenger.android.io.model.receive

/** A home page: the landing page the user's start screen shows. */
data class HomepageResponse(val id: String, val name: String, val isDefault: Boolean = false)
