package com.quaranix.messenger.android.feature.contactdetails

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.prefs.PreferencesStorage
import com.squareup.moshi.Moshi
import contacts.ContactRepository
import core.FeatureManager
import errors.ErrorHandler
import io.reactivex.Scheduler
import kotlin.coroutines.CoroutineContext
import repository.AuthRepository
import repository.ChannelRepository
import repository.LanguageRepository
import repository.TranslationsRepository
import repository.UserProfileRepository
import utils.ContactUtils
import utils.MixpanelManager

/** The state of the contact details screen. */
@Suppress("UNUSED_PARAMETER")
class ContactDetailsViewModel(
    errorHandler: ErrorHandler,
    channelRepository: ChannelRepository,
    scheduler1: Scheduler,
    scheduler2: Scheduler,
    coroutineContext1: CoroutineContext,
    coroutineContext2: CoroutineContext,
    contactRepository1: ContactRepository,
    contactUtils: ContactUtils,
    preferencesStorage: PreferencesStorage,
    contactRepository2: ContactRepository,
    featureManager: FeatureManager,
    userProfileRepository: UserProfileRepository,
    moshi: Moshi,
    authRepository: AuthRepository,
    languageRepository: LanguageRepository,
    mixpanelManager: MixpanelManager,
    translationsRepository: TranslationsRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel()
