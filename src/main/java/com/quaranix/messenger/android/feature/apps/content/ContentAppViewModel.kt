package com.quaranix.messenger.android.feature.apps.content

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.prefs.PreferencesStorage
import domain.AppsRepository
import kotlin.coroutines.CoroutineContext
import repository.TranslationsRepository
import repository.WidgetRepository

/** The state of the content app screen. */
@Suppress("UNUSED_PARAMETER")
class ContentAppViewModel(
    widgetRepository: WidgetRepository,
    translationsRepository: TranslationsRepository,
    preferencesStorage: PreferencesStorage,
    appsRepository: AppsRepository,
    coroutineContext: CoroutineContext,
    savedStateHandle: SavedStateHandle,
) : ViewModel()
