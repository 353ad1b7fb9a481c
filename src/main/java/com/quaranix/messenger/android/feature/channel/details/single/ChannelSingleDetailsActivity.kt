package com.quaranix.messenger.android.feature.channel.details.single

import base.BaseActivity
import com.quaranix.messenger.android.feature.channel.details.ChannelMembersAdapterFactory

/** A direct channel's details: its two members. */
class ChannelSingleDetailsActivity : BaseActivity() {

    val channelMembersAdapterFactory = ChannelMembersAdapterFactory()
}
