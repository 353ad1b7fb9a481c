/*
 * Drives the onboarding screen through one-way event streams: nextPage and skip only emit events,
 * while login signs in and reports the outcome. The page counter is the only mutable state and
 * lives as long as the ViewModel. login builds a new SessionRepository from coyoApi and
 * preferencesStorage on each call.
 */
package com.quaranix.messenger.android.feature.onboard

import android.accounts.AccountManager
import android.webkit.WebStorage
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.prefs.PreferencesStorage
import app.push.PushRegistrar
import com.quaranix.messenger.android.io.api.CoyoApi
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import core.FeatureManager
import errors.ErrorHandler
import hg.SocialReactionsRepository
import io.reactivex.Scheduler
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import observers.EventStream
import remote.SessionRepository
import remote.SessionStore
import repository.AuthRepository
import repository.OnboardingRepository
import repository.TranslationsRepository

/** The onboarding screen: its pages, then the sign-in against the server. */
@Suppress("UNUSED_PARAMETER")
class OnboardingViewModel(
    private val preferencesStorage: PreferencesStorage,
    onboardingRepository: OnboardingRepository,
    authRepository: AuthRepository,
    private val coyoApi: CoyoApi,
    scheduler: Scheduler,
    webStorage: WebStorage,
    sessionStore: SessionStore,
    errorHandler: ErrorHandler,
    coyoDatabase1: CoyoDatabase,
    coyoDatabase2: CoyoDatabase,
    coroutineContext: CoroutineContext,
    pushRegistrar: PushRegistrar,
    accountManager: AccountManager,
    featureManager: FeatureManager,
    translationsRepository: TranslationsRepository,
    socialReactionsRepository: SocialReactionsRepository,
    coroutineDispatcher: CoroutineDispatcher,
) : ViewModel() {

    val nextPageEvent = EventStream<Int>()
    val loginEvent = EventStream<Boolean>()
    val skipEvent = EventStream<Unit>()
    val finishEvent = EventStream<Unit>()

    /**
     * Starts at 0 and is raised before sending, so the first nextPage sends 1 and the second sends
     * 2.
     */
    private var page = 0

    /** Shows the next page; after the last one, the sign-in. */
    fun nextPage() {
        page += 1
        nextPageEvent.send(page)
    }

    fun skip() = skipEvent.send(Unit)

    /** Signs in; once the server accepts, onboarding is finished. */
    fun login(username: String, password: String) {
        viewModelScope.launch {
            // Only IOException becomes a plain false. Any other exception from login escapes this
            // coroutine, and neither event is sent.
            val signedIn = try {
                SessionRepository(coyoApi, preferencesStorage).login(username, password)
            } catch (e: IOException) {
                false
            }
            // loginEvent always carries the result first. finishEvent follows only after a
            // successful sign-in, so observers see the outcome before the finish.
            loginEvent.send(signedIn)
            if (signedIn) finishEvent.send(Unit)
        }
    }
}
