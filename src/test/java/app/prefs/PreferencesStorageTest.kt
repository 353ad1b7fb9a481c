/*
 * Exercises PreferencesStorage on the default shared preferences. It covers settings stored under
 * fixed keys, clearing the session, cookie replacement, the permission observables, the backend
 * version rule, reactions stored as JSON, the terms rules, and the firebase token and user agent.
 * Every test builds the storage on the same preferences file. Some asserts read raw keys directly
 * to pin the key names the storage writes.
 */
package app.prefs

import android.content.res.Resources
import android.os.Looper
import android.preference.PreferenceManager
import com.quaranix.bodenetoptiker.engage.android.R
import com.quaranix.messenger.android.io.model.receive.BackendVersion
import com.quaranix.messenger.android.io.model.receive.SocialReaction
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PreferencesStorageTest {

    private val app = RuntimeEnvironment.getApplication()
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    private val shared = PreferenceManager.getDefaultSharedPreferences(app)
    private val storage = PreferencesStorage(shared, app.resources, moshi)

    @Test
    fun storesSettingsUnderTheirKeysAndClearsOnlyTheSession() {
        // Before anything is stored, the API context is web and password complexity is LOW.
        assertEquals("web", storage.getApiContext())
        assertEquals("LOW", storage.getAppPasswordComplexity())
        storage.setDomain("intranet.example.com")
        storage.setAccessToken("token")
        storage.setUserId("u1")
        storage.setLoggedIn(true)
        storage.setActiveLanguages(listOf("de", "en"))
        assertEquals("token", shared.getString("access_token", null))
        assertEquals(setOf("de", "en"), storage.getActiveLanguages().toSet())

        // clearSession empties the token and user id and clears the login flag, but keeps the
        // domain and the API context.
        storage.clearSession()
        assertEquals("", storage.getAccessToken())
        assertEquals("", storage.getUserId())
        assertFalse(storage.isLoggedIn())
        assertEquals("intranet.example.com", storage.getDomain())
        assertTrue(storage.isWebContext())
    }

    @Test
    fun aNewCookieReplacesThoseOfItsName() {
        // A cookie replaces only an earlier one with exactly the same name, so sid=new removes
        // sid=old but leaves sidHint=eu, which merely shares the prefix.
        storage.addCookie("sid=old")
        storage.addCookie("lang=de")
        storage.addCookie("sidHint=eu")
        storage.addCookie("sid=new")
        assertEquals(setOf("lang=de", "sidHint=eu", "sid=new"), storage.getCookies().toSet())
    }

    @Test
    fun permissionObservablesCopyAndMapNames() {
        // The raw observable first emits the current empty set and then the stored set as it is.
        // The mapped one keeps only names it recognises, in upper case, and drops bogus.
        val copies = storage.permissionsObservable.test()
        val mapped = storage.mappedPermissionsObservable.test()
        shared.edit().putStringSet("global_permissions", setOf("like", "CREATE_COMMENT", "bogus")).apply()
        // Idling the main looper delivers the preference change to both observables.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(emptySet(), setOf("like", "CREATE_COMMENT", "bogus")), copies.values())
        assertEquals(setOf("LIKE", "CREATE_COMMENT"), mapped.values().last())
        assertTrue(storage.hasCreateCommentPermission())
    }

    @Test
    fun backendVersionRuleAcceptsFrom21_2_2AndFrom18_10() {
        // With no version stored, the backend is not supported.
        assertFalse(storage.isBackendVersionSupported())
        val supported = { major: Int, minor: Int, patch: Int ->
            storage.setBackendVersionInfo(BackendVersion(major, minor, patch))
            storage.isBackendVersionSupported()
        }
        // Accepted: 21.2.2 and anything above it, plus 18.10.0. Rejected: 21.2.1, 19.0.0 and
        // 18.9.9.
        assertTrue(supported(21, 2, 2))
        assertFalse(supported(21, 2, 1))
        assertTrue(supported(21, 3, 0))
        assertTrue(supported(22, 0, 0))
        assertFalse(supported(19, 0, 0))
        assertTrue(supported(18, 10, 0))
        assertFalse(supported(18, 9, 9))
        // Storing null keeps the previously stored version, so 18.9.9 remains.
        storage.setBackendVersionInfo(null)
        assertEquals(BackendVersion(18, 9, 9), storage.getBackendVersionInfo())
    }

    @Test
    fun socialReactionsRoundTripAsJson() {
        // There are no reactions until some are stored. The second reaction is built without its
        // second argument, and setting null afterwards keeps the stored list.
        assertNull(storage.getSocialReactions())
        val reactions = listOf(SocialReaction("like", "👍"), SocialReaction("celebrate"))
        storage.setSocialReactions(reactions)
        storage.setSocialReactions(null)
        assertEquals(reactions, storage.getSocialReactions())
    }

    @Test
    fun reviewerTermsRuleNeedsTheReviewDomain() {
        storage.setLoggedIn(true)
        storage.setHasToAgreeTerms(true)
        // Being logged in is not enough while terms must be agreed, until the system-wide terms
        // flag is set.
        assertFalse(storage.isLoggedInAndTermsAgreed())
        shared.edit().putBoolean("system_wide_terms_required", true).apply()
        assertTrue(storage.isLoggedInAndTermsAgreed())

        shared.edit().putBoolean("system_wide_terms_required", false).apply()
        // On the review domain the review terms count as accepted. Setting has-to-agree to false
        // there leaves the stored flag true, and the user still passes as logged in with terms
        // agreed.
        storage.setDomain("mobilereview.example.com")
        assertTrue(storage.isReviewAppTermsAccepted())
        storage.setHasToAgreeTerms(false)
        assertTrue(shared.getBoolean("has_to_agree_terms", false))
        assertTrue(storage.isLoggedInAndTermsAgreed())
    }

    @Test
    fun firebaseTokenCarriesTheProjectIdWhenTheFlagSaysSo() {
        shared.edit().putString("firebase_token", "tok").apply()
        assertEquals("tok", storage.getFirebaseToken())

        // These resources report true only for the append flag and defer to the real resources
        // otherwise, so the token gains an @ and the project id.
        val flagged = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
            override fun getBoolean(id: Int) = id == R.bool.should_append_firebase_project_id || super.getBoolean(id)
        }
        assertEquals("tok@engage-local", PreferencesStorage(shared, flagged, moshi).getFirebaseToken())
        // The user agent ends with the app name, version and build number, set off by two spaces.
        assertTrue(storage.userAgent.endsWith("  Engage Android 6.44.0 (2090884891)"))
    }
}
