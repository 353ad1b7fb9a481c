package repository

import androidx.lifecycle.LiveData
import app.data.Resource
import androidx.lifecycle.asFlow
import com.quaranix.messenger.android.io.api.CoyoApi
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus
import database.CommunityDao
import errors.ErrorHandler
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/** The user's communities: what the server returns is stored, and the screens observe the store. */
class CommunityRepository(
    private val api: CoyoApi,
    private val communityDao: CommunityDao,
    private val errorHandler: ErrorHandler,
) {

    /** Puts the server's list of this type in place of the stored one; returns when done. */
    suspend fun refresh(type: CommunityLocalType) = call {
        communityDao.replaceType(type, api.communities(type).map { it.inList(type) })
    }

    /** The communities the user has joined, refreshed from the server. */
    suspend fun joined(): List<Community> {
        refresh(CommunityLocalType.JOINED)
        return withContext(Dispatchers.IO) {
            communityDao.listByTypeAndStatus(CommunityLocalType.JOINED, MembershipStatus.APPROVED)
        }
    }

    /** Loads the community; its stored state, or null data when there is none. */
    fun communityResource(idOrSlug: String): Flow<Resource<Community>> = flow {
        load(idOrSlug)
        emit(Resource(withContext(Dispatchers.IO) { communityDao.find(idOrSlug) }))
    }

    suspend fun load(idOrSlug: String) = call { store(api.community(idOrSlug)) }

    operator fun get(idOrSlug: String): LiveData<Community?> = communityDao.observe(idOrSlug)

    /** Loads the community, then follows it; nothing while none is stored under that id or slug. */
    fun getCommunity(idOrSlug: String): Flow<Community> = flow {
        load(idOrSlug)
        emitAll(get(idOrSlug).asFlow().filterNotNull())
    }

    /** A member leaves and a requester withdraws; otherwise the user joins, accepts or requests. */
    suspend fun updateMembership(community: Community) = call {
        store(
            when (community.membershipStatus) {
                MembershipStatus.APPROVED, MembershipStatus.PENDING -> api.leaveCommunity(community.id)
                MembershipStatus.NONE, MembershipStatus.INVITED -> api.joinCommunity(community.id)
            }
        )
    }

    suspend fun decline(community: Community) = call { store(api.declineCommunityInvitation(community.id)) }

    /** Updates the community in every list that holds it, and adds it to the joined list once approved. */
    private fun store(community: Community) {
        val types = communityDao.localTypes(community.id).toMutableSet()
        if (types.isEmpty()) types += CommunityLocalType.ALL
        if (community.membershipStatus == MembershipStatus.APPROVED) types += CommunityLocalType.JOINED
        communityDao.insert(types.map { community.inList(it) })
    }

    private suspend fun call(block: suspend () -> Unit) = withContext(Dispatchers.IO) {
        try {
            block()
        } catch (e: IOException) {
            errorHandler.handle(e)
        } catch (e: HttpException) {
            errorHandler.handle(e)
        }
    }
}
