package app.imagerequest

import android.graphics.Bitmap
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineDispatcher
import size.SizeResolver
import transition.TransitionFactory

/** The options a request was given explicitly; null and 0 mean not given. */
class DefinedRequestOptions(
    @JvmField val lifecycle: Lifecycle?,
    @JvmField val sizeResolver: SizeResolver?,
    @JvmField val scale: Int,
    @JvmField val interceptorDispatcher: CoroutineDispatcher?,
    @JvmField val fetcherDispatcher: CoroutineDispatcher?,
    @JvmField val decoderDispatcher: CoroutineDispatcher?,
    @JvmField val transformationDispatcher: CoroutineDispatcher?,
    @JvmField val transitionFactory: TransitionFactory?,
    @JvmField val precision: Int,
    @JvmField val bitmapConfig: Bitmap.Config?,
    @JvmField val allowHardware: Boolean?,
    @JvmField val allowRgb565: Boolean?,
    @JvmField val memoryCachePolicy: Int,
    @JvmField val diskCachePolicy: Int,
    @JvmField val networkCachePolicy: Int,
)
