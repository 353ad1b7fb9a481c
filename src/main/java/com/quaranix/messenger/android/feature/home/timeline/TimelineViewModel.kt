package com.quaranix.messenger.android.feature.home.timeline

import android.content.res.Resources
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.prefs.PreferencesStorage
import contacts.ContactRepository
import core.FeatureManager
import errors.ErrorHandler
import hg.SocialReactionsRepository
import kotlin.coroutines.CoroutineContext
import remote.WebSocketSubscriptionManager
import repository.AnalyticsEventRepository
import repository.LanguageRepository
import repository.LikesRepository
import repository.TranslationsRepository
import storage.TimelineRepository
import utils.MixpanelManager
import wf.TimelineInteractor

/** The state of the timeline screen. */
@Suppress("UNUSED_PARAMETER")
class TimelineViewModel(
    timelineInteractor: TimelineInteractor,
    featureManager: FeatureManager,
    errorHandler: ErrorHandler,
    contactRepository: ContactRepository,
    analyticsEventRepository: AnalyticsEventRepository,
    timelineRepository: TimelineRepository,
    preferencesStorage: PreferencesStorage,
    coroutineContext: CoroutineContext,
    likesRepository: LikesRepository,
    webSocketSubscriptionManager: WebSocketSubscriptionManager,
    languageRepository: LanguageRepository,
    resources: Resources,
    translationsRepository: TranslationsRepository,
    savedStateHandle: SavedStateHandle,
    mixpanelManager: MixpanelManager,
    socialReactionsRepository: SocialReactionsRepository,
) : ViewModel()
