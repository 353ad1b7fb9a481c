package com.quaranix.messenger.android.feature.pagesubscription

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import content.PageRepository
import database.SubscriptionDao
import repository.TranslationsRepository

/** The state of the page subscription screen. */
@Suppress("UNUSED_PARAMETER")
class PageSubscriptionViewModel(
    pageRepository: PageRepository,
    subscriptionDao: SubscriptionDao,
    translationsRepository: TranslationsRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel()
