package urls

import java.net.URI

object BaseUrls {

    /** The host of the URL, or "" when it has none. */
    @JvmStatic
    fun getDomain(url: String): String = try {
        URI(url).host.orEmpty()
    } catch (e: Exception) {
        ""
    }
}
