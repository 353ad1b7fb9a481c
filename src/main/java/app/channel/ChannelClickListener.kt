package app.channel

import base.Navigator
import model.ChannelItem

/** Answers a tap on a channel. */
interface ChannelClickHandler {
    fun onChannelClick(channel: ChannelItem)
}

/** Opens the tapped channel. */
class ChannelClickListener(private val navigator: Navigator) : ChannelClickHandler {
    override fun onChannelClick(channel: ChannelItem) = navigator.openChannel(channel.id)
}
