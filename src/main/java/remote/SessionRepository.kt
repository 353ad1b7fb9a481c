package remote

import app.prefs.PreferencesStorage
import com.quaranix.messenger.android.io.api.CoyoApi
import com.quaranix.messenger.android.io.model.send.LoginRequest

/** Signs the user in and keeps the session and the server's version that the server returns. */
class SessionRepository(private val api: CoyoApi, private val storage: PreferencesStorage) {

    /** True when the server accepted the credentials; the session is then stored. */
    suspend fun login(username: String, password: String): Boolean {
        val response = api.login(LoginRequest(username, password))
        val session = response.body()
        if (!response.isSuccessful || session == null) return false
        storage.setAccessToken(session.accessToken)
        storage.setRefreshToken(session.refreshToken)
        storage.setUserId(session.userId)
        storage.setBackendVersionInfo(session.backendVersion)
        storage.setLoggedIn(true)
        return true
    }
}
