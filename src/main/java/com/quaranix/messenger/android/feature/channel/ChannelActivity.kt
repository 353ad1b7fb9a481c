/*
 * Shows the channel named by the "channelId" extra. Each time the stored channel list changes, it
 * shows that channel's partner or group name as the title, and its last message. While resumed,
 * the channel is ChannelProvider's open channel.
 */
package com.quaranix.messenger.android.feature.channel

import android.os.Bundle
import android.widget.TextView
import app.channel.ChannelProvider
import base.BaseActivity
import com.quaranix.bodenetoptiker.engage.android.R
import com.quaranix.messenger.android.CoyoApplication
import outline.DirectChannelOutline
import outline.GroupChannelOutline

/** A chat channel, opened with the "channelId" extra: its name and last message; the open channel while it shows. */
class ChannelActivity : BaseActivity(R.layout.activity_channel) {

    private val channelId get() = intent.getStringExtra("channelId")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If no channel has this id, the emission changes nothing and the screen waits for the
        // next list.
        CoyoApplication.instance.component.channelRepository.channels().observe(this) { channels ->
            val channel = channels.firstOrNull { it.id == channelId } ?: return@observe
            title = when (val outline = channel.outline) {
                is DirectChannelOutline -> outline.partner.displayName
                is GroupChannelOutline -> outline.group.name
            }
            findViewById<TextView>(R.id.channelMessage).text = channel.outline.lastMessage.text
        }
    }

    override fun onResume() {
        super.onResume()
        ChannelProvider.get().channel = channelId
    }

    override fun onPause() {
        // Cleared on pause, so only a resumed screen marks its channel as open.
        ChannelProvider.get().channel = null
        super.onPause()
    }
}
