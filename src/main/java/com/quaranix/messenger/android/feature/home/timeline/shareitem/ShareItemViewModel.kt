package com.quaranix.messenger.android.feature.home.timeline.shareitem

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.prefs.PreferencesStorage
import contacts.ContactRepository
import kotlin.coroutines.CoroutineContext
import remote.FileUploader
import repository.ShareTargetRepository
import repository.TranslationsRepository
import storage.AttachmentDaoWrapper
import utils.FileHelper
import utils.Uniqizer
import wf.RecipientRepository

/** The state of the share item screen. */
@Suppress("UNUSED_PARAMETER")
class ShareItemViewModel(
    coroutineContext: CoroutineContext,
    preferencesStorage: PreferencesStorage,
    recipientRepository: RecipientRepository,
    shareTargetRepository: ShareTargetRepository,
    contactRepository: ContactRepository,
    savedStateHandle: SavedStateHandle,
    attachmentDaoWrapper: AttachmentDaoWrapper,
    uniqizer: Uniqizer,
    fileUploader: FileUploader,
    translationsRepository: TranslationsRepository,
    fileHelper: FileHelper,
) : ViewModel()
