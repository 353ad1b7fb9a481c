package com.quaranix.messenger.android.io.persistence.data

/** What a file belongs to (a timeline item, a comment, a community, ...), by its id and type. */
data class FileDetails(val id: String, val targetType: String)
