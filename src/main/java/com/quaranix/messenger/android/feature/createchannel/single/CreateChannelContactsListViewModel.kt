package com.quaranix.messenger.android.feature.createchannel.single

import androidx.lifecycle.ViewModel
import app.prefs.PreferencesStorage
import errors.ErrorHandler
import io.reactivex.Scheduler
import repository.ChannelRepository
import utils.MixpanelManager

/** The state of the create channel contacts list screen. */
@Suppress("UNUSED_PARAMETER")
class CreateChannelContactsListViewModel(
    scheduler: Scheduler,
    errorHandler: ErrorHandler,
    channelRepository: ChannelRepository,
    preferencesStorage: PreferencesStorage,
    mixpanelManager: MixpanelManager,
) : ViewModel()
