package base

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** Opens a document in the app that views its type. */
class DocumentHandler(private val activity: Activity) {
    fun open(uri: Uri, contentType: String) = activity.startActivity(
        Intent(Intent.ACTION_VIEW).setDataAndType(uri, contentType).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    )
}
