/*
 * Holds a community id read from saved state under the key "senderId", with an empty string when
 * it is missing. It also keeps a view of the repository's LiveData for that id that skips repeated
 * equal values, and a translated leave-button label. Coroutines run on the injected context
 * combined with a Job that onCleared cancels and then replaces.
 */
package com.quaranix.messenger.android.feature.communities

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import com.quaranix.bodenetoptiker.engage.android.R
import core.BaseViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import repository.CommunityRepository
import repository.TranslationsRepository

class CommunityInfoViewModel(
    private val coroutineCtx: CoroutineContext,
    communityRepository: CommunityRepository,
    savedStateHandle: SavedStateHandle,
    translationsRepository: TranslationsRepository
) : BaseViewModel(translationsRepository), CoroutineScope {

    override fun onCleared() {
        job.cancel()
        // After clearing, coroutineContext hands out this fresh, uncancelled Job, so later
        // launches still start.
        job = Job()
    }

    private var job = Job()
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job

    private val communityId = savedStateHandle.get<String>(KEY_COMMUNITY_ID) ?: ""
    private val communityLive = communityRepository[communityId]
        .distinctUntilChanged()

    val leaveButtonText = string(R.string.community_leave_button)

    companion object {
        const val KEY_COMMUNITY_ID = "senderId"
    }
}
