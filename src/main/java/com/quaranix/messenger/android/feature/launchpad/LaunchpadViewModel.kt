package com.quaranix.messenger.android.feature.launchpad

import androidx.lifecycle.ViewModel
import app.prefs.PreferencesStorage
import kotlin.coroutines.CoroutineContext
import launchpad.LaunchpadRepositoryImpl
import repository.TranslationsRepository
import utils.MixpanelManager

/** The state of the launchpad screen. */
@Suppress("UNUSED_PARAMETER")
class LaunchpadViewModel(
    coroutineContext: CoroutineContext,
    launchpadRepositoryImpl: LaunchpadRepositoryImpl,
    preferencesStorage: PreferencesStorage,
    mixpanelManager: MixpanelManager,
    translationsRepository: TranslationsRepository,
) : ViewModel()
