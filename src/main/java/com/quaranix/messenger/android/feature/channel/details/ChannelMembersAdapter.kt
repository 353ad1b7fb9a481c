package com.quaranix.messenger.android.feature.channel.details

import android.app.Activity
import app.search.SearchAdapter

/** The names of a channel's members. */
class ChannelMembersAdapter : SearchAdapter()

/** Builds the members list's adapter for a channel details screen. */
class ChannelMembersAdapterFactory {
    @Suppress("UNUSED_PARAMETER")
    fun create(activity: Activity) = ChannelMembersAdapter()
}
