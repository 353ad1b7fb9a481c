package com.quaranix.messenger.android.feature.settings.password

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import repository.TranslationsRepository

/** The state of the biometric blocked screen. */
@Suppress("UNUSED_PARAMETER")
class BiometricBlockedViewModel(
    translationsRepository: TranslationsRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel()
