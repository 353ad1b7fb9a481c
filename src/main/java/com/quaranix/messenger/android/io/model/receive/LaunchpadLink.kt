package com.quaranix.messenger.android.io.model.receive

/** A launchpad link: personal or the company's, perhaps a favourite. */
data class LaunchpadLink(val url: String?, val favorite: Boolean, val linkType: String?)
