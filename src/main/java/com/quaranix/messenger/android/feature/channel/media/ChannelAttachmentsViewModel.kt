package com.quaranix.messenger.android.feature.channel.media

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import repository.AttachmentsRepository
import repository.TranslationsRepository

/** The state of the channel attachments screen. */
@Suppress("UNUSED_PARAMETER")
class ChannelAttachmentsViewModel(
    attachmentsRepository: AttachmentsRepository,
    translationsRepository: TranslationsRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel()
