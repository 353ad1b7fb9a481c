package com.quaranix.messenger.android.feature.photo

import androidx.lifecycle.ViewModel
import kotlin.coroutines.CoroutineContext
import repository.PhotoRepository
import repository.TranslationsRepository

/** The state of the photo details screen. */
@Suppress("UNUSED_PARAMETER")
class PhotoDetailsViewModel(
    photoRepository: PhotoRepository,
    coroutineContext: CoroutineContext,
    translationsRepository: TranslationsRepository,
) : ViewModel()
