package com.quaranix.messenger.android.io.model.send

/** A visit of a community's page; the times are epoch milliseconds. */
data class CommunityVisit(val communityIdOrSlug: String, val openedAt: Long, val closedAt: Long)
