package com.quaranix.messenger.android.feature.search

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import fe.QueryHandler
import errors.ErrorHandler
import kotlin.coroutines.CoroutineContext
import repository.SearchRepository
import repository.TranslationsRepository

/** The state of the search screen. */
@Suppress("UNUSED_PARAMETER")
class SearchViewModel(
    coroutineContext: CoroutineContext,
    searchRepository: SearchRepository,
    errorHandler: ErrorHandler,
    translationsRepository: TranslationsRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), QueryHandler {

    /** What the user searches for; blank text searches for nothing. */
    val searchTerm = MutableLiveData("")

    override fun submitQuery(query: String) {
        searchTerm.value = query
    }
}
