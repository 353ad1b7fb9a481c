package com.quaranix.messenger.android.feature.home.news

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import content.NewsRepository
import content.PageRepository
import errors.ErrorHandler
import kotlin.coroutines.CoroutineContext
import repository.LikesRepository
import repository.TranslationsRepository

/** The state of the news screen. */
@Suppress("UNUSED_PARAMETER")
class NewsViewModel(
    newsRepository: NewsRepository,
    pageRepository: PageRepository,
    errorHandler: ErrorHandler,
    coroutineContext: CoroutineContext,
    likesRepository: LikesRepository,
    translationsRepository: TranslationsRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel()
