package com.quaranix.messenger.android.feature.apps

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import repository.TranslationsRepository

/** The state of the non native apps screen. */
@Suppress("UNUSED_PARAMETER")
class NonNativeAppsViewModel(
    translationsRepository: TranslationsRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /** The address of the app the user picked, on the web; null while none is. */
    var selectedApp: String? = null
}
