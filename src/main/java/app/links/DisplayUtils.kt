/*
 * Exposes the top-level dpToPx to Java as a static method, forwarding dp unchanged.
 */
package app.links

object DisplayUtils {
    @JvmStatic
    fun dpToPx(dp: Int) = app.links.dpToPx(dp)
}
