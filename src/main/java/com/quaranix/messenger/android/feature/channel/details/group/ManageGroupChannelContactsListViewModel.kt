package com.quaranix.messenger.android.feature.channel.details.group

import androidx.lifecycle.ViewModel
import errors.ErrorHandler
import repository.ChannelRepository

/** The state of the manage group channel contacts list screen. */
@Suppress("UNUSED_PARAMETER")
class ManageGroupChannelContactsListViewModel(
    errorHandler: ErrorHandler,
    channelRepository: ChannelRepository,
) : ViewModel()
