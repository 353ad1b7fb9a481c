package com.quaranix.messenger.android.feature.channel.details

import androidx.lifecycle.ViewModel
import errors.ErrorHandler
import repository.ChannelRepository
import repository.TranslationsRepository

/** The state of the manage channel contacts screen. */
@Suppress("UNUSED_PARAMETER")
class ManageChannelContactsViewModel(
    channelRepository: ChannelRepository,
    errorHandler: ErrorHandler,
    translationsRepository: TranslationsRepository,
) : ViewModel()
