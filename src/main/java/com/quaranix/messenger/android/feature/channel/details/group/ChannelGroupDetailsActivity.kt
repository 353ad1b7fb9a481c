/*
 * The group channel details screen, holding a factory for its members list adapter.
 */
package com.quaranix.messenger.android.feature.channel.details.group

import base.BaseActivity
import com.quaranix.messenger.android.feature.channel.details.ChannelMembersAdapterFactory

/** A group channel's details: its members. */
class ChannelGroupDetailsActivity : BaseActivity() {

    /**
     * Each create call builds a new ChannelMembersAdapter.
     */
    val channelMembersAdapterFactory = ChannelMembersAdapterFactory()
}
