package com.quaranix.messenger.android.feature.home.timeline.createitem

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import errors.ErrorHandler
import kotlin.coroutines.CoroutineContext
import remote.FileUploader
import repository.TimelineSenderRepository
import repository.TranslationsRepository
import storage.AttachmentDaoWrapper
import utils.FileHelper
import utils.MixpanelManager
import utils.Uniqizer
import wf.TimelineInteractor

/** The state of the create timeline item screen. */
@Suppress("UNUSED_PARAMETER")
class CreateTimelineItemViewModel(
    timelineInteractor: TimelineInteractor,
    errorHandler: ErrorHandler,
    coroutineContext: CoroutineContext,
    fileUploader: FileUploader,
    attachmentDaoWrapper: AttachmentDaoWrapper,
    uniqizer: Uniqizer,
    timelineSenderRepository: TimelineSenderRepository,
    mixpanelManager: MixpanelManager,
    translationsRepository: TranslationsRepository,
    savedStateHandle: SavedStateHandle,
    fileHelper: FileHelper,
) : ViewModel()
