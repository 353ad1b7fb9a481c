package messages

import model.ChannelMembers
import model.ChannelMessage

/** A message's preview: in a group, prefixed with its author's name. */
class MessageRenderer {
    fun render(message: ChannelMessage, members: ChannelMembers?): CharSequence {
        val author = message.authorId?.let { members?.names?.get(it) } ?: return message.text
        return "$author: ${message.text}"
    }
}
