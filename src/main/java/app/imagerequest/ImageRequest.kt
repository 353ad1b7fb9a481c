package app.imagerequest

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.graphics.drawable.Drawable
import androidx.lifecycle.Lifecycle
import decode.DecoderFactory
import kotlinx.coroutines.CoroutineDispatcher
import memory.MemoryCacheKey
import okhttp3.Headers
import size.SizeResolver
import target.Target
import transition.TransitionFactory

/** An image to load and how: every option resolved. ImageRequestBuilder makes and copies them. */
class ImageRequest(
    @JvmField val context: Context,
    @JvmField val data: Any,
    @JvmField val target: Target?,
    @JvmField val listener: RequestListener?,
    @JvmField val memoryCacheKey: MemoryCacheKey?,
    @JvmField val diskCacheKey: String?,
    @JvmField val bitmapConfig: Bitmap.Config,
    @JvmField val colorSpace: ColorSpace?,
    @JvmField val precision: Int,
    @JvmField val fetcherFactory: FetcherFactory?,
    @JvmField val decoderFactory: DecoderFactory?,
    @JvmField val transformations: List<*>,
    @JvmField val transitionFactory: TransitionFactory?,
    @JvmField val headers: Headers,
    @JvmField val tags: Tags,
    @JvmField val allowConversionToBitmap: Boolean,
    @JvmField val allowHardware: Boolean,
    @JvmField val allowRgb565: Boolean,
    @JvmField val premultipliedAlpha: Boolean,
    @JvmField val memoryCachePolicy: Int,
    @JvmField val diskCachePolicy: Int,
    @JvmField val networkCachePolicy: Int,
    @JvmField val interceptorDispatcher: CoroutineDispatcher,
    @JvmField val fetcherDispatcher: CoroutineDispatcher,
    @JvmField val decoderDispatcher: CoroutineDispatcher,
    @JvmField val transformationDispatcher: CoroutineDispatcher,
    @JvmField val lifecycle: Lifecycle,
    @JvmField val sizeResolver: SizeResolver,
    @JvmField val scale: Int,
    @JvmField val parameters: BiometricPromptCoroutine,
    @JvmField val placeholderMemoryCacheKey: MemoryCacheKey?,
    @JvmField val placeholderResId: Int?,
    @JvmField val placeholderDrawable: Drawable?,
    @JvmField val errorResId: Int?,
    @JvmField val errorDrawable: Drawable?,
    @JvmField val fallbackResId: Int?,
    @JvmField val fallbackDrawable: Drawable?,
    @JvmField val defined: DefinedRequestOptions,
    @JvmField val defaults: DefaultRequestOptions,
)
