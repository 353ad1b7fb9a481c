/*
 * Checks which first screen the launcher activity opens, depending on the stored domain, the
 * session, the backend version and the terms flags. It also checks root reporting and the
 * onboarding flow up to a sign-in that opens home. Each launch builds the activity anew, and the
 * tests read the intent it starts through Robolectric. Stored preferences persist across launches
 * within a test, so the later launches see the state that earlier steps set.
 */
package com.quaranix.messenger.android.feature.main

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.analytics.AnalyticsService
import com.quaranix.bodenetoptiker.engage.android.R
import com.quaranix.messenger.android.CoyoApplication
import com.quaranix.messenger.android.feature.common.EnforceAppUpdateActivity
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity
import com.quaranix.messenger.android.feature.terms.AcceptTermsActivity
import com.quaranix.messenger.android.io.model.receive.BackendVersion
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import testing.eventually
import testing.signedIn

@RunWith(RobolectricTestRunner::class)
class StartScreensTest {

    private val component = CoyoApplication.instance.component
    /**
     * The same storage instance is used for setting up state and for checking what the launcher
     * wrote.
     */
    private val storage = component.preferencesStorage.get()

    /**
     * Takes the next started intent off the queue and returns its class name, or null when nothing
     * was started.
     */
    private fun opened(activity: Activity): String? = shadowOf(activity).nextStartedActivity?.component?.className

    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun aFreshInstallGetsTheBundledDomainAndOnboarding() {
        assertEquals(OnBoardingActivity::class.java.name, opened(launch()))
        // A fresh install takes the bundled domain.
        assertEquals("localhost:8443", storage.getDomain())
        // The deep-link key holds the literal text null, not an absent value.
        assertEquals("null", component.sharedPreferences.getString("key_deep_link", ""))
    }

    @Test
    fun thePreviousDomainComesBeforeTheBundledOne() {
        // A stored previous domain wins over the bundled one on the next launch.
        component.sharedPreferences.edit().putString("previous_domain", "intranet.example.com").commit()
        launch()
        assertEquals("intranet.example.com", storage.getDomain())
    }

    @Test
    fun theSessionDecidesTheFirstScreen() {
        storage.setDomain("intranet.example.com")
        storage.setLoggedIn(true)
        // Signed in but with no backend version stored, the launcher asks for an update.
        assertEquals(EnforceAppUpdateActivity::class.java.name, opened(launch()))
        storage.setBackendVersionInfo(BackendVersion(21, 2, 2))
        // With version 21.2.2 stored, the same session goes straight to home.
        assertEquals(HomeActivity::class.java.name, opened(launch()))
        // Both terms flags have to be set before the terms screen takes precedence over home.
        component.sharedPreferences.edit().putBoolean("has_to_agree_terms", true).putBoolean("system_wide_terms_required", true).commit()
        assertEquals(AcceptTermsActivity::class.java.name, opened(launch()))
    }

    @Test
    fun afterSignInTheLauncherOpensHome() {
        // Signing in and then stopping the backend leaves a stored session for the launch that
        // follows.
        signedIn().stop()
        assertEquals(HomeActivity::class.java.name, opened(launch()))
    }

    @Test
    fun afterSignInToAServerOfARefusedVersionTheLauncherOpensTheUpdateScreen() {
        val dir = Files.createTempDirectory("backend").toFile()
        // A copy of the stub backend's files in which the reported version is rewritten from 21.3
        // to 17.12, so signing in stores a version that is refused.
        File("stubs/backend/backend.p12").copyTo(File(dir, "backend.p12"))
        File(dir, "data.json").writeText(File("stubs/backend/data.json").readText().replace("\"major\": 21, \"minor\": 3", "\"major\": 17, \"minor\": 12"))
        signedIn(dir).stop()
        assertEquals(EnforceAppUpdateActivity::class.java.name, opened(launch()))
    }

    @Test
    fun aDeviceWithTestKeysIsReportedAsRooted() {
        // The test-keys build tag alone is expected to mark the device as rooted in the last
        // report.
        ShadowBuild.setTags("test-keys")
        launch()
        val report = AnalyticsService.events.last { it.name == "rooted_device" }.properties
        assertEquals("true", report["TestKeys"])
        assertEquals("true", report["isRooted"])
    }

    @Test
    fun onboardingPagesOnSkipsAndSignsInToHome() {
        val backend = signedIn()
        // The backend signs in, and this flag is cleared so the onboarding screen runs its own
        // sign-in.
        storage.setLoggedIn(false)
        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        fun view(id: Int) = onboarding.findViewById<View>(id)
        view(R.id.nextButton).performClick()
        // One press of next shows the connect page.
        assertEquals(onboarding.getString(R.string.onboarding_page_connect), (view(R.id.pageText) as TextView).text)
        view(R.id.skipButton).performClick()
        // Skipping the remaining pages brings up the login button.
        assertEquals(View.VISIBLE, view(R.id.loginButton).visibility)

        (view(R.id.username) as TextView).text = "jane.doe"
        (view(R.id.password) as TextView).text = "wrong"
        view(R.id.loginButton).performClick()
        // A wrong password shows the error text and starts nothing.
        eventually { view(R.id.errorText).visibility == View.VISIBLE }
        (view(R.id.password) as TextView).text = "engage-jane"
        view(R.id.loginButton).performClick()
        eventually { shadowOf(onboarding).peekNextStartedActivity() != null }
        val home = shadowOf(onboarding).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        // Home is started with CLEAR_TASK, so onboarding does not stay on the back stack.
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(storage.isLoggedIn())
        backend.stop()
    }
}
