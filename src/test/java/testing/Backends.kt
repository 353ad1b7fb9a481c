package testing

import android.os.Looper
import androidx.lifecycle.LiveData
import backend.Backend
import com.quaranix.messenger.android.CoyoApplication
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/** Starts the backend stand-in, points the app at it and signs jane.doe in. */
fun signedIn(): Backend = Backend.start().also { backend ->
    val component = CoyoApplication.instance.component
    component.preferencesStorage.setDomain(backend.domain)
    runBlocking { component.sessionRepository.login("jane.doe", "engage-jane") }
}

/** Runs the main looper until done holds, for 10 s at most. */
fun eventually(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Observes the value and waits until done holds for it. */
fun <T> LiveData<T>.await(done: (T?) -> Boolean): T? {
    observeForever {}
    eventually { done(value) }
    return value
}
