package com.quaranix.messenger.android.feature.bookmark

import androidx.lifecycle.ViewModel
import contacts.ContactRepository
import kotlin.coroutines.CoroutineContext
import repository.BookmarkRepository
import repository.TranslationsRepository
import utils.MixpanelManager

/** The state of the saved bookmark screen. */
@Suppress("UNUSED_PARAMETER")
class SavedBookmarkViewModel(
    bookmarkRepository: BookmarkRepository,
    translationsRepository: TranslationsRepository,
    contactRepository: ContactRepository,
    mixpanelManager: MixpanelManager,
    coroutineContext: CoroutineContext,
) : ViewModel()
