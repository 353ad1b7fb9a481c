package com.quaranix.messenger.android.feature.home.news

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.links.LinkResolver
import app.prefs.PreferencesStorage
import content.NewsRepository
import content.PageRepository
import core.FeatureManager
import dao.NewsDao
import data.JitTranslationRepository
import domain.AppsRepository
import domain.CommentsInteractor
import errors.ErrorHandler
import hg.SocialReactionsRepository
import kotlin.coroutines.CoroutineContext
import repository.AnalyticsEventRepository
import repository.CommunityRepository
import repository.LikesRepository
import repository.TranslationsRepository
import repository.WidgetRepository
import utils.MixpanelManager
import wf.CommentableRepository
import zf.ContactDaoWrapper

/** The state of the blog article details screen. */
@Suppress("UNUSED_PARAMETER")
class BlogArticleDetailsViewModel(
    newsRepository: NewsRepository,
    analyticsEventRepository: AnalyticsEventRepository,
    pageRepository: PageRepository,
    featureManager: FeatureManager,
    errorHandler: ErrorHandler,
    contactDaoWrapper: ContactDaoWrapper,
    preferencesStorage: PreferencesStorage,
    coroutineContext: CoroutineContext,
    likesRepository: LikesRepository,
    commentsInteractor: CommentsInteractor,
    newsDao: NewsDao,
    mixpanelManager: MixpanelManager,
    commentableRepository: CommentableRepository,
    appsRepository: AppsRepository,
    communityRepository: CommunityRepository,
    translationsRepository: TranslationsRepository,
    widgetRepository: WidgetRepository,
    jitTranslationRepository: JitTranslationRepository,
    socialReactionsRepository: SocialReactionsRepository,
    linkResolver: LinkResolver,
    savedStateHandle: SavedStateHandle,
) : ViewModel()
