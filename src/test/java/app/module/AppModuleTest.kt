/*
 * Runs against the real application component under Robolectric and checks what its providers hand
 * out. These are the image compressor's options, the preferences store, a copy of the active
 * channel, the analytics client kept per application, and the Timber tree that forwards warnings
 * to Crashlytics. All tests share one application instance, so a client or value cached by one
 * provider call can be seen by later calls.
 */
package app.module

import android.graphics.Bitmap
import android.preference.PreferenceManager
import androidx.activity.ComponentActivity
import app.analytics.AnalyticsService
import app.analytics.MixpanelClient
import app.channel.ChannelProvider
import app.di.ApplicationModule
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.quaranix.messenger.android.CoyoApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import timber.log.Timber
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppModuleTest {

    private val app = CoyoApplication.instance
    private val component = app.component

    @Test
    fun imageCompressorKeepsTheLastOptionsSet() {
        val options = component.imageCompressor.options
        // Both sides are capped at 1600 with quality 75, written as JPEG into an images folder
        // under the cache directory.
        assertEquals(listOf(1600, 1600, 75), listOf(options.maxWidth, options.maxHeight, options.quality))
        assertEquals(Bitmap.CompressFormat.JPEG, options.format)
        assertEquals(app.cacheDir.path + File.separator + "images", options.outputDir)
    }

    @Test
    fun settingsStoreIsTheDefaultSharedPreferencesAndTheActiveChannelIsCopiedOnce() {
        // Writing through the store and reading the default shared preferences shows that the
        // store is backed by that file.
        component.preferencesStorage.get().setDomain("intranet.example.com")
        assertEquals("intranet.example.com", PreferenceManager.getDefaultSharedPreferences(app).getString("domain", null))

        ChannelProvider.get().channel = "c-1"
        // provideActiveChannel copies the channel when it is called, so changing it to c-2
        // afterwards does not reach the provided object.
        val active = AppModule.provideActiveChannel(ApplicationModule())
        ChannelProvider.get().channel = "c-2"
        assertEquals("c-1", active.channel)
    }

    @Test
    fun analyticsClientIsCachedPerApplicationWithoutIpGeolocation() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val client = AppModule.provideMixpanel(ApplicationModule(), activity)
        // Clients are cached by application, so an activity and the application itself get the
        // same instance.
        assertSame(client, AppModule.provideMixpanel(ApplicationModule(), app))
        assertFalse(client.config.useIpAddressForGeolocation)
        // IP geolocation is off, and the events endpoint asks the server not to use the IP through
        // its ip=0 query.
        assertTrue(client.config.eventsEndpoint.endsWith("?ip=0"))

        component.mixpanelManager.trackScreen("Communities")
        // trackScreen records one event whose only property is the screen name, sent with a JSON
        // Accept header.
        val event = AnalyticsService.events.last()
        assertEquals(mapOf("screen" to "Communities"), event.properties)
        assertEquals("application/json", event.headers["Accept"])
    }

    @Test
    fun analyticsClientIsRefusedWithoutTheInternetPermission() {
        // With no requested permissions, provideMixpanel throws NullPointerException, and
        // afterwards no client is cached for the application.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).requestedPermissions = arrayOf()
        try {
            AppModule.provideMixpanel(ApplicationModule(), app)
            throw AssertionError("a client was made")
        } catch (expected: NullPointerException) {
        }
        assertNull(MixpanelClient.instanceMap["Haiilo-Android"]?.get(app))
    }

    @Test
    fun warningsReachTheCrashReporter() {
        val crashlytics = FirebaseApp.getInstance().get(FirebaseCrashlytics::class.java)!!
        val failure = IllegalStateException("sync failed")
        // Warnings reach the crash reporter as tag, colon and message, with the throwable
        // recorded. Debug lines do not reach it.
        Timber.tag("Sync").w(failure, "retrying")
        Timber.d("not reported")

        assertEquals("Sync: retrying", crashlytics.logs.last().lineSequence().first())
        assertSame(failure, crashlytics.exceptions.last())
        assertFalse(crashlytics.logs.any { it.startsWith("not reported") })
    }
}
