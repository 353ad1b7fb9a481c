package com.quaranix.messenger.android.feature.onboard.weblogin

import android.accounts.AccountManager
import android.webkit.CookieManager
import androidx.lifecycle.ViewModel
import app.prefs.PreferencesStorage
import app.push.PushRegistrar
import com.quaranix.messenger.android.io.api.CoyoApi
import errors.ErrorHandler
import hg.SocialReactionsRepository
import io.reactivex.Scheduler
import kotlinx.coroutines.CoroutineDispatcher
import remote.SessionStore
import repository.AuthRepository

/** The state of the web login screen. */
@Suppress("UNUSED_PARAMETER")
class WebLoginViewModel(
    preferencesStorage: PreferencesStorage,
    scheduler1: Scheduler,
    scheduler2: Scheduler,
    coyoApi1: CoyoApi,
    coyoApi2: CoyoApi,
    authRepository: AuthRepository,
    pushRegistrar: PushRegistrar,
    sessionStore: SessionStore,
    accountManager: AccountManager,
    errorHandler: ErrorHandler,
    cookieManager: CookieManager,
    socialReactionsRepository: SocialReactionsRepository,
    coroutineDispatcher: CoroutineDispatcher,
) : ViewModel()
