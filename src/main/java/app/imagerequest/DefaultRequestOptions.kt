package app.imagerequest

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import transition.TransitionFactory

/**
 * The options a request takes when it sets none. Precision: 1 exact, 2 inexact, 3 automatic. Cache
 * policies: 1 enabled, 2 read only, 3 write only, 4 disabled.
 */
class DefaultRequestOptions(
    @JvmField val interceptorDispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
    @JvmField val fetcherDispatcher: CoroutineDispatcher = Dispatchers.IO,
    @JvmField val decoderDispatcher: CoroutineDispatcher = Dispatchers.IO,
    @JvmField val transformationDispatcher: CoroutineDispatcher = Dispatchers.IO,
    @JvmField val transitionFactory: TransitionFactory? = null,
    @JvmField val precision: Int = 3,
    @JvmField val bitmapConfig: Bitmap.Config = Bitmap.Config.ARGB_8888,
    @JvmField val allowHardware: Boolean = true,
    @JvmField val allowRgb565: Boolean = false,
    @JvmField val memoryCachePolicy: Int = 1,
    @JvmField val diskCachePolicy: Int = 1,
    @JvmField val networkCachePolicy: Int = 1,
)
