package testing

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.viewmodelfactory.ViewModelComponentImpl
import app.viewmodelfactory.ViewModelFactory
import app.viewmodelfactory.ViewModelProviderFactory
import backend.Backend
import com.quaranix.messenger.android.CoyoApplication
import kotlinx.coroutines.runBlocking
import java.io.File
import org.robolectric.Shadows.shadowOf

/** Starts the backend stand-in (its files in dir), points the app at it and signs jane.doe in. */
fun signedIn(dir: File = File("stubs/backend")): Backend = Backend.start(dir).also { backend ->
    val component = CoyoApplication.instance.component
    component.preferencesStorage.get().setDomain(backend.domain)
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

/** Builds a view model as a screen does: through ViewModelFactory, with a SavedStateHandle of args. */
inline fun <reified T : ViewModel> viewModel(vararg args: Pair<String, Any?>): T = ViewModelFactory<T>(
    CoyoApplication.instance.component, ViewModelComponentImpl(SavedStateHandle(mapOf(*args))),
    ViewModelProviderFactory.indexOf(T::class.java), 1,
).get()
