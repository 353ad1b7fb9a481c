package com.quaranix.messenger.android.feature.apps

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import content.PageRepository
import kotlin.coroutines.CoroutineContext

/** The state of the all apps screen. */
@Suppress("UNUSED_PARAMETER")
class AllAppsViewModel(
    coroutineContext: CoroutineContext,
    pageRepository: PageRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel()
