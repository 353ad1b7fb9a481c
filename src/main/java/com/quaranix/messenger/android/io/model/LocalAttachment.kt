package com.quaranix.messenger.android.io.model

/** A file the user picked to send; fileId is the server's once uploaded. */
data class LocalAttachment(
    val id: String,
    val fileName: String?,
    val contentType: String?,
    val uploadState: UploadState,
    val fileId: String? = null,
)
