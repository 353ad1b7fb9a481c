package com.quaranix.messenger.android.feature.createchannel.groupname

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.prefs.PreferencesStorage
import errors.ErrorHandler
import kotlin.coroutines.CoroutineContext
import repository.ChannelCreator
import repository.ChannelRepository
import repository.GroupChannelRepository
import utils.MixpanelManager

/** The state of the create group channel screen. */
@Suppress("UNUSED_PARAMETER")
class CreateGroupChannelViewModel(
    errorHandler: ErrorHandler,
    channelRepository: ChannelRepository,
    channelCreator: ChannelCreator,
    coroutineContext: CoroutineContext,
    groupChannelRepository: GroupChannelRepository,
    preferencesStorage: PreferencesStorage,
    mixpanelManager: MixpanelManager,
    savedStateHandle: SavedStateHandle,
) : ViewModel()
