package model

import listitems.ListItem
import outline.ChannelOutline

/** A chat channel in the channel list. */
data class ChannelItem(val id: String, val outline: ChannelOutline) : ListItem

/** A group channel's members: display names by user id. */
data class ChannelMembers(val names: Map<String, String?>)

/** A channel's message; EMPTY stands for none. */
data class ChannelMessage(val text: String, val authorId: String?, val createdAt: Long, val isMarkdown: Boolean) {
    companion object {
        @JvmField
        val EMPTY = ChannelMessage("", null, 0L, false)
    }
}
