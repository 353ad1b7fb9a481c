/*
 * Models the server's channel list, each channel with an optional partner, its members, the latest
 * message and the unread count.
 */
package com.quaranix.messenger.android.io.model.receive

/** A chat channel as the server shows it to the user. */
data class ChannelResponse(
    val id: String,
    val type: String,
    val name: String?,
    val partner: ChannelPartnerResponse?,
    val members: List<SenderResponse>,
    val highlighted: Boolean?,
    val status: Int,
    val lastMessage: ChannelMessageResponse?,
    val unreadCount: Int,
)

data class ChannelPartnerResponse(val id: String, val displayName: String, val avatarUrl: String?, val online: Boolean)

/**
 * authorId may be null; created is a Long timestamp.
 */
data class ChannelMessageResponse(val text: String, val authorId: String?, val created: Long, val markdown: Boolean)
