package com.quaranix.messenger.android.feature.events

import androidx.lifecycle.ViewModel
import events.EventRepositoryImpl
import kotlin.coroutines.CoroutineContext
import repository.TranslationsRepository
import utils.MixpanelManager

/** The state of the event list screen. */
@Suppress("UNUSED_PARAMETER")
class EventListViewModel(
    coroutineContext: CoroutineContext,
    eventRepositoryImpl: EventRepositoryImpl,
    mixpanelManager: MixpanelManager,
    translationsRepository: TranslationsRepository,
) : ViewModel()
