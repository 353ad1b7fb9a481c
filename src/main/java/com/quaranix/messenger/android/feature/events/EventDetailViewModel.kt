package com.quaranix.messenger.android.feature.events

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import core.FeatureManager
import events.EventRepositoryImpl
import repository.TranslationsRepository
import utils.MixpanelManager

/** The state of the event detail screen. */
@Suppress("UNUSED_PARAMETER")
class EventDetailViewModel(
    eventRepositoryImpl: EventRepositoryImpl,
    featureManager: FeatureManager,
    mixpanelManager: MixpanelManager,
    translationsRepository: TranslationsRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel()
