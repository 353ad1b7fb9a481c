/*
 * Checks how ImageRequestBuilder turns unset options into concrete values at build time, with
 * Robolectric's application as context. A fresh builder takes every option from its defaults. A
 * builder copied from a built request keeps the options the source set explicitly and reads the
 * rest from whatever defaults the copy holds when it is built. Resolved lifecycle, size resolver
 * and scale carry over only when the copy is given the same context object. Tags and parameters
 * are copied, so editing the copy leaves the source untouched.
 */
package app.imagerequest

import android.graphics.Bitmap
import android.view.ContextThemeWrapper
import androidx.activity.ComponentActivity
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import size.DisplaySizeResolver
import util.RequestUtils

@RunWith(RobolectricTestRunner::class)
class ImageRequestBuilderTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun freshBuilderResolvesEveryUnsetOptionFromTheDefaults() {
        val request = ImageRequestBuilder(app).build()

        // Nothing is set on the builder, so each field below is the value build falls back to.
        assertSame(PasswordComplexity, request.data)
        assertEquals(3, request.precision)
        assertEquals(Bitmap.Config.ARGB_8888, request.bitmapConfig)
        assertTrue(request.allowHardware)
        assertEquals(listOf(1, 1, 1), listOf(request.memoryCachePolicy, request.diskCachePolicy, request.networkCachePolicy))
        assertSame(Dispatchers.IO, request.fetcherDispatcher)
        assertSame(GlobalLifecycle, request.lifecycle)
        assertTrue(request.sizeResolver is DisplaySizeResolver)
        assertEquals(2, request.scale)
        assertSame(RequestUtils.EMPTY_HEADERS, request.headers)
        assertSame(Tags.EMPTY, request.tags)
        assertSame(BiometricPromptCoroutine.EMPTY, request.parameters)
        // The defined view records only explicit settings, so it holds zero and null here even
        // though the resolved fields above are filled.
        assertEquals(0, request.defined.precision)
        assertNull(request.defined.lifecycle)
    }

    @Test
    fun copyKeepsExplicitOptionsApartFromResolvedOnes() {
        // Precision and scale are set explicitly, so the source's defined view carries them into
        // any copy.
        val source = ImageRequestBuilder(app).apply { precision = 1; scale = 1 }.build()

        val copy = ImageRequestBuilder(source, app)
        // Defaults swapped in after construction still apply at build. The explicit precision 1
        // beats the new default 2, while memory cache policy and hardware were never set, so they
        // take 4 and false from the new defaults.
        copy.defaults = DefaultRequestOptions(precision = 2, memoryCachePolicy = 4, allowHardware = false)
        val rebuilt = copy.build()

        assertEquals(1, rebuilt.precision)
        assertEquals(1, rebuilt.scale)
        assertEquals(4, rebuilt.memoryCachePolicy)
        assertEquals(false, rebuilt.allowHardware)
    }

    @Test
    fun resolvedLifecycleSizeAndScaleAreReusedOnlyForTheSameContext() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The activity is wrapped in a ContextThemeWrapper, and the next assert shows the builder
        // still reaches the activity's own lifecycle through the wrapper.
        val source = ImageRequestBuilder(ContextThemeWrapper(activity, 0)).build()
        assertSame(activity.lifecycle, source.lifecycle)

        // Passing the source's own context object lets the copy reuse its resolved lifecycle, size
        // resolver and scale instead of resolving them again.
        val same = ImageRequestBuilder(source, source.context)
        assertSame(source.lifecycle, same.resolvedLifecycle)
        assertSame(source.sizeResolver, same.build().sizeResolver)
        assertEquals(2, same.resolvedScale)

        // With a different context the resolved lifecycle is dropped, and build falls back to
        // GlobalLifecycle for the application.
        val other = ImageRequestBuilder(source, app)
        assertNull(other.resolvedLifecycle)
        assertSame(GlobalLifecycle, other.build().lifecycle)
    }

    @Test
    fun copiedTagsAndParametersDoNotReachTheSource() {
        val source = ImageRequestBuilder(app).apply {
            // The cast writes straight into the builder's own entries map, giving the source one
            // parameter before it is built.
            parameters = HeadersBuilder().apply { @Suppress("UNCHECKED_CAST") (entries as MutableMap<String, Any>)["crop"] = true }
        }.build()
        val copy = ImageRequestBuilder(source, app)
        @Suppress("UNCHECKED_CAST")
        (copy.tags as MutableMap<Class<*>, Any>)[String::class.java] = "tag"
        @Suppress("UNCHECKED_CAST")
        (copy.parameters.entries as MutableMap<String, Any>)["width"] = 10

        // The rebuilt request holds the source's entries merged with the copy's edits, while the
        // source keeps only its own.
        val rebuilt = copy.build()
        assertEquals(mapOf(String::class.java to "tag"), rebuilt.tags.tagMap)
        assertEquals(mapOf("crop" to true, "width" to 10), rebuilt.parameters.entries)
        assertTrue(source.tags.tagMap.isEmpty())
        assertEquals(mapOf("crop" to true), source.parameters.entries)
    }
}
