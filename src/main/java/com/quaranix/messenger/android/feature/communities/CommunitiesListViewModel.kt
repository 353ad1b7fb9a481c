/*
 * Exposes a paged list of communities for one CommunityLocalType, read from saved state and
 * defaulting to ALL. The DAO query is chosen by type: JOINED is filtered to APPROVED memberships
 * and INVITATIONS to INVITED ones. When the paged source loads zero items, the boundary callback
 * calls refresh. refresh raises the refreshing flag, asks the repository to refresh that type, and
 * then clears the flag. Coroutines run on the injected context combined with a Job held here.
 */
package com.quaranix.messenger.android.feature.communities

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.quaranix.bodenetoptiker.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus
import core.BaseViewModel
import database.CommunityDao
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import repository.CommunityRepository
import repository.TranslationsRepository
import util.RefreshTrigger

class CommunitiesListViewModel(
    private val communityRepository: CommunityRepository,
    private val coroutineCtx: CoroutineContext,
    translationsRepository: TranslationsRepository,
    communityDao: CommunityDao,
    savedStateHandle: SavedStateHandle
) : BaseViewModel(translationsRepository), CoroutineScope {

    /**
     * This getter is evaluated on each access, so it can refer to job even though job is declared
     * below, provided nothing launches during construction.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job

    private val job = Job()
    /**
     * A missing key falls back to ALL. A stored string that matches no constant makes valueOf
     * throw IllegalArgumentException.
     */
    private val communityLocalType = savedStateHandle.get<String>(KEY_COMMUNITY_LOCAL_TYPE)?.let { CommunityLocalType.valueOf(it) } ?: CommunityLocalType.ALL

    /**
     * The second builder argument, 20, is the page size.
     */
    val pagedCommunities: LiveData<PagedList<Community>> = LivePagedListBuilder(
        when (communityLocalType) {
            CommunityLocalType.ALL -> communityDao.allForType(CommunityLocalType.ALL).map { community -> community }
            CommunityLocalType.JOINED -> communityDao.getByTypeAndStatus(CommunityLocalType.JOINED, MembershipStatus.APPROVED).map { community -> community }
            CommunityLocalType.INVITATIONS -> communityDao.getByTypeAndStatus(CommunityLocalType.INVITATIONS, MembershipStatus.INVITED).map { community -> community }
        },
        20
    ).setBoundaryCallback(object : PagedList.BoundaryCallback<Community>() {
        override fun onZeroItemsLoaded() {
            // This fires only when the initial load is empty, so an empty list for this type
            // triggers a repository refresh.
            refresh()
        }
    }).build()

    val refreshing = MutableLiveData<Boolean>()
    val refreshTrigger = RefreshTrigger()

    val noPermissionSubtitle = string(R.string.shared_no_permission_subtitle)
    val leaveRequiredAdminError = string(R.string.community_leave_required_one_admin_error)
    val emptyStateText = string(R.string.state_wiki_empty)
    val invitationEmptyStateText = string(R.string.community_invitation_empty_state)

    fun onCommunitySelected(community: Community) {
        launch { communityRepository.updateMembership(community) }
    }

    fun refresh() {
        // Set with value on the calling thread, which must be the main thread. Inside the
        // coroutine, postValue is used instead, because coroutineCtx may not be the main thread.
        refreshing.value = true
        launch {
            communityRepository.refresh(communityLocalType)
            refreshing.postValue(false)
        }
    }

    companion object {
        const val KEY_COMMUNITY_LOCAL_TYPE = "communityLocalType"
    }
}
