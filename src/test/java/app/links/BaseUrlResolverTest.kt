/*
 * Checks how BaseUrlResolver rewrites links using the domain and API context kept in the default
 * shared preferences, which it reads through PreferencesStorage. The test writes preferences
 * straight to the shared file between calls, and each resolve picks up the latest values.
 */
package app.links

import android.preference.PreferenceManager
import app.prefs.PreferencesStorage
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BaseUrlResolverTest {

    private val app = RuntimeEnvironment.getApplication()
    private val shared = PreferenceManager.getDefaultSharedPreferences(app)
    private val resolver = BaseUrlResolver(app, PreferencesStorage(shared, app.resources, Moshi.Builder().build()))

    @Test
    fun resolvesInternalLinksOntoTheDomainAndApiContext() {
        shared.edit().putString("domain", "intranet.example.com").apply()
        // With no API context stored, an api link on the domain moves to web, a relative path gets
        // https and the domain, and a bare http domain becomes the https root with a trailing
        // slash.
        assertEquals("https://intranet.example.com/web/files/1", resolver.resolveUrl("https://intranet.example.com/api/files/1"))
        assertEquals("https://intranet.example.com/pages/team", resolver.resolveUrl("pages/team"))
        assertEquals("https://intranet.example.com/", resolver.resolveUrl("http://intranet.example.com"))

        // Once the API context is api, web links move onto it, and links on another host pass
        // through unchanged.
        shared.edit().putString("api_context", "api").apply()
        assertEquals("https://intranet.example.com/api/timeline", resolver.resolveUrl("/web/timeline"))
        assertEquals("https://news.example.org/web/a", resolver.resolveUrl("https://news.example.org/web/a"))
    }
}
