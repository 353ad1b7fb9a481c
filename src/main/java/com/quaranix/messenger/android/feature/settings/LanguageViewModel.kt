package com.quaranix.messenger.android.feature.settings

import android.content.Context
import androidx.lifecycle.ViewModel
import app.prefs.PreferencesStorage
import errors.ErrorHandler
import kotlin.coroutines.CoroutineContext
import repository.LanguageRepository
import repository.LanguageSettingsRepository
import repository.TranslationsRepository

/** The state of the language screen. */
@Suppress("UNUSED_PARAMETER")
class LanguageViewModel(
    context: Context,
    coroutineContext: CoroutineContext,
    preferencesStorage: PreferencesStorage,
    languageSettingsRepository: LanguageSettingsRepository,
    errorHandler: ErrorHandler,
    languageRepository: LanguageRepository,
    translationsRepository: TranslationsRepository,
) : ViewModel()
