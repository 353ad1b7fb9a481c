package outline

import model.ChannelMembers
import model.ChannelMessage

/** What a channel's row shows: a direct channel's partner or a group, with the state both have. */
sealed class ChannelOutline {
    abstract val properties: ChannelProperties
    abstract val status: ChannelStatus
    abstract val lastMessage: ChannelMessage
    abstract val counters: MessageCounters
}

data class DirectChannelOutline(
    val partner: ChannelPartner,
    override val properties: ChannelProperties,
    override val status: ChannelStatus,
    override val lastMessage: ChannelMessage,
    override val counters: MessageCounters,
) : ChannelOutline()

data class GroupChannelOutline(
    val group: ChannelGroup,
    val members: ChannelMembers?,
    override val properties: ChannelProperties,
    override val status: ChannelStatus,
    override val lastMessage: ChannelMessage,
    override val counters: MessageCounters,
) : ChannelOutline()

data class ChannelPartner(val id: String, val displayName: CharSequence, val avatarUrl: String?, val online: Boolean)

data class ChannelGroup(val name: CharSequence)

data class ChannelProperties(val highlighted: Boolean?)

/** code 1: the channel needs the user's attention (its status mark shows). */
data class ChannelStatus(val code: Int)

data class MessageCounters(val unreadCount: Int)
