package com.quaranix.messenger.android.feature.settings

import ad.LogoutUseCase
import androidx.lifecycle.ViewModel
import app.prefs.PreferencesStorage
import io.reactivex.Scheduler
import kotlin.coroutines.CoroutineContext
import repository.TranslationsRepository
import utils.MixpanelManager
import zf.ContactDaoWrapper

/** The state of the settings screen. */
@Suppress("UNUSED_PARAMETER")
class SettingsViewModel(
    contactDaoWrapper: ContactDaoWrapper,
    preferencesStorage: PreferencesStorage,
    scheduler: Scheduler,
    logoutUseCase: LogoutUseCase,
    coroutineContext: CoroutineContext,
    translationsRepository: TranslationsRepository,
    mixpanelManager: MixpanelManager,
) : ViewModel()
