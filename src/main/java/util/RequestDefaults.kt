/*
 * Holds one shared DefaultRequestOptions instance, created when the object is first used.
 */
package util

import app.imagerequest.DefaultRequestOptions

object RequestDefaults {
    @JvmField
    val DEFAULT_OPTIONS = DefaultRequestOptions()
}
