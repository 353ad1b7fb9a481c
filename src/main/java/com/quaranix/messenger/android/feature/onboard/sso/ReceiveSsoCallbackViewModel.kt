package com.quaranix.messenger.android.feature.onboard.sso

import android.accounts.AccountManager
import androidx.lifecycle.ViewModel
import app.prefs.PreferencesStorage
import app.push.PushRegistrar
import com.quaranix.messenger.android.io.api.CoyoApi
import errors.ErrorHandler
import hg.SocialReactionsRepository
import kotlinx.coroutines.CoroutineDispatcher
import remote.SessionStore
import repository.TranslationsRepository

/** The state of the receive sso callback screen. */
@Suppress("UNUSED_PARAMETER")
class ReceiveSsoCallbackViewModel(
    preferencesStorage: PreferencesStorage,
    coyoApi1: CoyoApi,
    coyoApi2: CoyoApi,
    errorHandler: ErrorHandler,
    accountManager: AccountManager,
    sessionStore: SessionStore,
    pushRegistrar: PushRegistrar,
    translationsRepository: TranslationsRepository,
    socialReactionsRepository: SocialReactionsRepository,
    coroutineDispatcher: CoroutineDispatcher,
) : ViewModel()
