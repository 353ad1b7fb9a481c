package com.quaranix.messenger.android.feature.globalsearch

import androidx.lifecycle.ViewModel
import repository.GlobalSearchRepository
import repository.TranslationsRepository
import utils.MixpanelManager

/** The state of the global search screen. */
@Suppress("UNUSED_PARAMETER")
class GlobalSearchViewModel(
    translationsRepository: TranslationsRepository,
    globalSearchRepository: GlobalSearchRepository,
    mixpanelManager: MixpanelManager,
) : ViewModel()
