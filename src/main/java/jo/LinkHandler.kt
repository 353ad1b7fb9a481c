package jo

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens links for a screen that is handed one. */
class LinkHandler(private val context: Context) {

    /** Opens the url in the app that views it, in a task of its own; nothing for no url. */
    fun open(url: String?) {
        if (url != null) context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
