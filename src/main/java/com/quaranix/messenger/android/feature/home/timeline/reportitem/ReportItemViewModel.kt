package com.quaranix.messenger.android.feature.home.timeline.reportitem

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import domain.CommentsInteractor
import kotlin.coroutines.CoroutineContext
import repository.TranslationsRepository
import wf.TimelineInteractor

/** The state of the report item screen. */
@Suppress("UNUSED_PARAMETER")
class ReportItemViewModel(
    timelineInteractor: TimelineInteractor,
    coroutineContext: CoroutineContext,
    commentsInteractor: CommentsInteractor,
    translationsRepository: TranslationsRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel()
