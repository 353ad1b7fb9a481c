package com.quaranix.messenger.android.feature.onboard

import android.accounts.AccountManager
import android.webkit.WebStorage
import androidx.lifecycle.ViewModel
import app.prefs.PreferencesStorage
import app.push.PushRegistrar
import com.quaranix.messenger.android.io.api.CoyoApi
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import core.FeatureManager
import errors.ErrorHandler
import hg.SocialReactionsRepository
import io.reactivex.Scheduler
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import remote.SessionStore
import repository.AuthRepository
import repository.OnboardingRepository
import repository.TranslationsRepository

/** The state of the onboarding screen. */
@Suppress("UNUSED_PARAMETER")
class OnboardingViewModel(
    preferencesStorage: PreferencesStorage,
    onboardingRepository: OnboardingRepository,
    authRepository: AuthRepository,
    coyoApi: CoyoApi,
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
) : ViewModel()
