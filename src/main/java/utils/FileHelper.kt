package utils

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import java.net.URLConnection

/** Reads the files the user picks. */
class FileHelper(private val contentResolver: ContentResolver) {

    fun fileName(uri: Uri): String =
        contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }
            ?: uri.lastPathSegment ?: "file"

    /** The file's type; for an image of unknown type, any image. */
    fun contentType(uri: Uri, isImage: Boolean): String =
        contentResolver.getType(uri) ?: URLConnection.guessContentTypeFromName(fileName(uri))
            ?: if (isImage) "image/*" else "application/octet-stream"
}
