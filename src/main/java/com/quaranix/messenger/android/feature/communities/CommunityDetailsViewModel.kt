/*
 * Loads one community, identified by an id-or-slug from saved state, and republishes it for the
 * details screen. Init launches a repository load and adds the repository's LiveData for that key
 * to communitySource. Each emission copies the community into communityLive and clears
 * loadingLive, which only happens while communitySource is observed. Derived LiveData map
 * communityLive to its display name and public flag. Membership actions and visit tracking launch
 * on the injected context combined with an owned Job.
 */
package com.quaranix.messenger.android.feature.communities

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.quaranix.bodenetoptiker.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.Community
import core.BaseViewModel
import core.FeatureManager
import errors.ErrorHandler
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import repository.AnalyticsEventRepository
import repository.CommunityRepository
import repository.TranslationsRepository
import utils.MixpanelManager
import util.RefreshTrigger

class CommunityDetailsViewModel(
    private val featureManager: FeatureManager,
    private val communityRepository: CommunityRepository,
    private val analyticsEventRepository: AnalyticsEventRepository,
    private val coroutineCtx: CoroutineContext,
    private val errorHandler: ErrorHandler,
    translationsRepository: TranslationsRepository,
    val mixpanelManager: MixpanelManager,
    savedStateHandle: SavedStateHandle
) : BaseViewModel(translationsRepository), CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job
    /**
     * This must stay declared before init, because init launches a coroutine and so reads
     * coroutineContext.
     */
    private val job = Job()

    /**
     * When the screen was last shown (set again at each resume), so each visit it records runs from then.
     */
    var openedAtMillis: Long = System.currentTimeMillis()

    /**
     * If the key is missing, the empty string becomes both the load key and the lookup key.
     */
    val communityIdOrSlug = savedStateHandle.get<String>(KEY_COMMUNITY_ID_OR_SLUG).orEmpty()

    val communityLive = MutableLiveData<Community?>()
    val communitySource = MediatorLiveData<Community?>()

    /**
     * A null community maps to an empty name here and to false in communityState.
     */
    val communityDetails: LiveData<String> = communityLive.map { community -> community?.displayName.orEmpty() }

    val communityState: LiveData<Boolean> = communityLive.map { community -> community?.isPublic == true }

    val loadingLive = MutableLiveData<Boolean>()

    val leaveEvent = RefreshTrigger()

    val joinEvent = RefreshTrigger()

    init {
        // This is cleared only by the first repository emission that reaches the mediator.
        loadingLive.value = true
        launch { communityRepository.load(communityIdOrSlug) }
        // MediatorLiveData calls this block only while communitySource has an active observer.
        communitySource.addSource(communityRepository[communityIdOrSlug]) { community ->
            communityLive.value = community
            loadingLive.value = false
        }
        string(R.string.shared_no_permission_subtitle)
    }

    val leaveRequiredAdminError = string(R.string.community_leave_required_one_admin_error)
    val cancelRequestButtonText = string(R.string.community_cancel_request_button)

    fun onCommunitySelected(community: Community) {
        launch { communityRepository.updateMembership(community) }
    }

    fun decline(community: Community) {
        launch { communityRepository.decline(community) }
    }

    fun trackOpened(closedAtMillis: Long) {
        // Without the analytics license, the visit is not recorded.
        if (featureManager.store.isCoyoAnalyticsLicenseAvailable()) {
            // The start time is copied before launching, so a resume that overwrites
            // openedAtMillis before the coroutine runs cannot change this visit's start.
            val openedAt = openedAtMillis
            launch { analyticsEventRepository.trackCommunityVisit(communityIdOrSlug, openedAt, closedAtMillis) }
        }
    }

    companion object {
        const val KEY_COMMUNITY_ID_OR_SLUG = "communityIdOrSlug"
    }
}
