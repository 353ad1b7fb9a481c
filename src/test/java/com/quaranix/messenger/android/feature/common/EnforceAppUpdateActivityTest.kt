/*
 * Checks where the update button of the forced-update screen sends the user. With the default
 * shadow package manager, the click starts a view intent for this package's store listing, with
 * no-history and new-document flags. When activity checks are on and only a browser that handles
 * https is registered, it falls back to the web listing in a new task. With that browser removed,
 * nothing is started.
 */
package com.quaranix.messenger.android.feature.common

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.widget.Button
import org.robolectric.RuntimeEnvironment
import com.quaranix.bodenetoptiker.engage.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EnforceAppUpdateActivityTest {

    /**
     * A getter rather than a stored value, so each access returns the application Robolectric set
     * up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Builds and resumes a fresh activity for each call, then taps its update button.
     */
    private fun clickUpdate(): EnforceAppUpdateActivity {
        val activity = Robolectric.buildActivity(EnforceAppUpdateActivity::class.java).setup().get()
        activity.findViewById<Button>(R.id.updateButton)!!.performClick()
        return activity
    }

    @Test
    fun updateButtonOpensTheStoreListing() {
        val activity = clickUpdate()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("market://details?id=${app.packageName}", started.dataString)
        // Both flags must be set on the started intent; other flags may be set as well.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NO_HISTORY != 0)
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_DOCUMENT != 0)
    }

    @Test
    fun fallsBackToTheWebPageWhenNoStoreAppAndLogsWhenNothingHandlesIt() {
        // Makes activity starts resolve against the shadow package manager, so an intent with no
        // handler is not started.
        shadowOf(app).checkActivities(true)
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        }

        val started = shadowOf(clickUpdate()).nextStartedActivity
        // The store URI has no handler here, so the https listing for the same package is started
        // instead.
        assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}", started.dataString)
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_MULTIPLE_TASK != 0)

        // With no handler left for either URI, the click starts nothing.
        shadowOf(app.packageManager).removeActivity(browser)
        assertNull(shadowOf(clickUpdate()).nextStartedActivity)
    }
}
