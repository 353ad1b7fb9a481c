package zl

/** An uploaded file as a post sends it. */
data class UploadedAttachment(val fileId: String, val fileName: String, val contentType: String)
