package com.quaranix.messenger.android.feature.home.menunavigations.about

import androidx.lifecycle.ViewModel
import app.config.AppConfig
import app.prefs.PreferencesStorage
import core.FeatureManager
import repository.TranslationsRepository
import utils.MixpanelManager

/** The state of the about screen. */
@Suppress("UNUSED_PARAMETER")
class AboutViewModel(
    featureManager: FeatureManager,
    preferencesStorage: PreferencesStorage,
    appConfig: AppConfig,
    mixpanelManager: MixpanelManager,
    translationsRepository: TranslationsRepository,
) : ViewModel()
