package com.quaranix.messenger.android.io.persistence.data

/** Where an image is read from. */
data class ImageSource(val path: String?)
