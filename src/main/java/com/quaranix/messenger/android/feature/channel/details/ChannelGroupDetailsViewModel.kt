package com.quaranix.messenger.android.feature.channel.details

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.prefs.PreferencesStorage
import database.ChannelDao
import database.UserSettingsDao
import errors.ErrorHandler
import io.reactivex.Scheduler
import repository.ChannelRepository
import repository.TranslationsRepository

/** The state of the channel group details screen. */
@Suppress("UNUSED_PARAMETER")
class ChannelGroupDetailsViewModel(
    scheduler: Scheduler,
    channelRepository: ChannelRepository,
    errorHandler: ErrorHandler,
    preferencesStorage: PreferencesStorage,
    channelDao: ChannelDao,
    userSettingsDao: UserSettingsDao,
    translationsRepository: TranslationsRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel()
