package com.quaranix.messenger.android.io.model.receive

/** A reaction the server offers on posts and comments. */
data class SocialReaction(val name: String, val emoji: String? = null)
