package com.quaranix.messenger.android.feature.apps.documents

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlin.coroutines.CoroutineContext
import repository.DocumentsRepository
import repository.TranslationsRepository

/** The state of the documents app screen. */
@Suppress("UNUSED_PARAMETER")
class DocumentsAppViewModel(
    documentsRepository: DocumentsRepository,
    coroutineContext: CoroutineContext,
    translationsRepository: TranslationsRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel()
