/*
 * Runs login against a local Backend and checks what the preferences storage keeps afterwards. The
 * domain is pointed at the backend when the test instance is built, and the backend is stopped
 * after each test.
 */
package remote

import backend.Backend
import com.quaranix.messenger.android.CoyoApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionRepositoryTest {

    private val backend = Backend.start()
    private val component = CoyoApplication.instance.component.apply { preferencesStorage.get().setDomain(backend.domain) }

    @After
    fun stop() = backend.stop()

    @Test
    fun loginStoresTheSessionTheServerReturns() = runBlocking {
        val storage = component.preferencesStorage.get()
        // A wrong password returns false and leaves the logged-in flag unset.
        assertFalse(component.sessionRepository.login("jane.doe", "wrong"))
        assertFalse(storage.isLoggedIn())

        assertTrue(component.sessionRepository.login("jane.doe", "engage-jane"))
        assertTrue(storage.isLoggedIn())
        assertEquals("3f1c2a4e-0001-4c1e-9a11-000000000001", storage.getUserId())
        // The stored access token must be a session the backend issued, mapped to the same user
        // id.
        assertEquals(storage.getUserId(), backend.sessions[storage.getAccessToken()])
        // single() fails when there is no stored cookie or more than one.
        assertTrue(storage.getCookies().single().startsWith("COYO_SESSION="))
    }
}
