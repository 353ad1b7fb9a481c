package com.quaranix.messenger.android.feature.home.notifications

import androidx.lifecycle.ViewModel
import app.prefs.PreferencesStorage
import contacts.ContactRepository
import content.NewsRepository
import kotlin.coroutines.CoroutineContext
import repository.LanguageRepository
import repository.NotificationRepository
import repository.TranslationsRepository

/** The state of the notifications screen. */
@Suppress("UNUSED_PARAMETER")
class NotificationsViewModel(
    val notificationRepository: NotificationRepository,
    preferencesStorage: PreferencesStorage,
    contactRepository: ContactRepository,
    coroutineContext: CoroutineContext,
    languageRepository: LanguageRepository,
    newsRepository: NewsRepository,
    translationsRepository: TranslationsRepository,
) : ViewModel()
