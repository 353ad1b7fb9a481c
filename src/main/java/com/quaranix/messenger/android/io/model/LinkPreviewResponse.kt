package com.quaranix.messenger.android.io.model

/** The preview of a link in a post. */
data class LinkPreviewResponse(
    val url: String,
    val title: String?,
    val description: String?,
    val imageUrl: String?,
    val faviconUrl: String?,
    val secure: Boolean,
    val type: String?,
    val siteName: String?,
    val videoId: String?,
    val videoUrl: String?,
    val author: String?,
    val publisher: String?,
    val locale: String?,
    val domain: String?,
    val imageWidth: Int?,
)
