package com.quaranix.messenger.android.io.model.receive

/** A file the server keeps. */
data class FileResponse(val id: String)
