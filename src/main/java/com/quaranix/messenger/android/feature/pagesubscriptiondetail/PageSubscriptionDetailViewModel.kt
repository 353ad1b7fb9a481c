package com.quaranix.messenger.android.feature.pagesubscriptiondetail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import content.NewsRepository
import content.PageRepository
import core.FeatureManager
import errors.ErrorHandler
import io.reactivex.Scheduler
import kotlin.coroutines.CoroutineContext
import repository.AnalyticsEventRepository
import repository.TranslationsRepository
import utils.MixpanelManager

/** The state of the page subscription detail screen. */
@Suppress("UNUSED_PARAMETER")
class PageSubscriptionDetailViewModel(
    scheduler: Scheduler,
    errorHandler: ErrorHandler,
    pageRepository: PageRepository,
    newsRepository: NewsRepository,
    analyticsEventRepository: AnalyticsEventRepository,
    coroutineContext: CoroutineContext,
    featureManager: FeatureManager,
    mixpanelManager: MixpanelManager,
    translationsRepository: TranslationsRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel()
