package com.quaranix.messenger.android.io.model.receive

/** An item of a dashboard section: a post, story, event, link, absence, person or page. */
data class ContentItem(val id: String, val title: String, val subtitle: String? = null, val url: String? = null)
