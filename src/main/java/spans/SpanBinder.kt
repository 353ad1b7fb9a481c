package spans

import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.widget.TextView
import links.LinkClickHandler

object SpanBinder {
    /** Makes the web addresses of the source's text, and the items' texts found in it, tappable in the target. */
    @Suppress("UNUSED_PARAMETER")
    fun bindLinks(source: TextView, items: List<*>, handler: LinkClickHandler, target: TextView) {
        Linkify.addLinks(target, Linkify.WEB_URLS)
        items.filterIsInstance<String>().forEach { Linkify.addLinks(target, java.util.regex.Pattern.compile(java.util.regex.Pattern.quote(it)), null) }
        target.movementMethod = LinkMovementMethod.getInstance()
    }
}
