package com.quaranix.messenger.android.io.model

/** Where the upload of a picked file stands. */
enum class UploadState { UPLOADING, UPLOADED, FAILED }
