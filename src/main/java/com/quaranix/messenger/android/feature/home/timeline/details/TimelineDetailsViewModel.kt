package com.quaranix.messenger.android.feature.home.timeline.details

import android.content.res.Resources
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.prefs.PreferencesStorage
import contacts.ContactRepository
import content.StoriesRepository
import core.FeatureManager
import domain.CommentsInteractor
import errors.ErrorHandler
import hg.SocialReactionsRepository
import kotlin.coroutines.CoroutineContext
import remote.WebSocketSubscriptionManager
import repository.AnalyticsEventRepository
import repository.LikesRepository
import repository.TranslationsRepository
import storage.TimelineRepository
import utils.MixpanelManager
import wf.TimelineInteractor

/** The state of the timeline details screen. */
@Suppress("UNUSED_PARAMETER")
class TimelineDetailsViewModel(
    timelineInteractor: TimelineInteractor,
    preferencesStorage: PreferencesStorage,
    errorHandler: ErrorHandler,
    coroutineContext: CoroutineContext,
    featureManager: FeatureManager,
    commentsInteractor: CommentsInteractor,
    likesRepository: LikesRepository,
    contactRepository: ContactRepository,
    analyticsEventRepository: AnalyticsEventRepository,
    timelineRepository: TimelineRepository,
    mixpanelManager: MixpanelManager,
    webSocketSubscriptionManager: WebSocketSubscriptionManager,
    storiesRepository: StoriesRepository,
    socialReactionsRepository: SocialReactionsRepository,
    translationsRepository: TranslationsRepository,
    savedStateHandle: SavedStateHandle,
    resources: Resources,
) : ViewModel()
