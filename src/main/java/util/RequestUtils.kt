/*
 * Constants for request code: an empty OkHttp header set, and the bitmap configs allowed on the
 * running API level.
 */
package util

import android.graphics.Bitmap
import android.os.Build
import okhttp3.Headers

object RequestUtils {

    @JvmField
    val EMPTY_HEADERS = Headers.headersOf()

    /** The bitmap configs transformations can work on. */
    @JvmField
    val VALID_CONFIGS: Array<Bitmap.Config> = if (Build.VERSION.SDK_INT >= 26) {
        // RGBA_F16 exists only from API 26, so older devices get ARGB_8888 alone.
        arrayOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)
    } else {
        arrayOf(Bitmap.Config.ARGB_8888)
    }
}
