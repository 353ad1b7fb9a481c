/*
 * Builds a paged, observable list of the likes on one target, whose id and type come from saved
 * state, and starts a repository refresh for that target when created. The list is read from a
 * Room query mapped through LikeEntityMapper and paged by LivePagedList, with a
 * ReactionsBoundaryCallback attached. The view model is its own CoroutineScope: the injected
 * context plus its own job, which onCleared cancels.
 */
package com.quaranix.messenger.android.feature.likes

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.paging.PagedList
import androidx.room.RoomSQLiteQuery
import core.BaseViewModel
import core.FeatureManager
import callback.ReactionsBoundaryCallback
import com.quaranix.bodenetoptiker.engage.android.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import mapping.LikeEntityMapper
import model.LikeTarget
import repository.LikesRepository
import repository.TranslationsRepository

class ReactionsViewModel(
	val coroutineCtx: CoroutineContext,
	val repository: LikesRepository,
	featureManager: FeatureManager,
	translationsRepository: TranslationsRepository,
	savedStateHandle: SavedStateHandle,
) : BaseViewModel(translationsRepository), CoroutineScope {
	/**
	 * Parent of every coroutine launched through this scope, so cancelling it stops the refresh
	 * started in init.
	 */
	val job: CompletableJob = Job()

	/**
	 * A missing argument becomes an empty string rather than null, and is bound into the query as
	 * such.
	 */
	private val targetId = savedStateHandle.get<String>("key_id").orEmpty()
	private val targetType = savedStateHandle.get<String>("key_type").orEmpty()

	private val targetKey = LikeTarget(targetId, targetType)

	val reactions: LiveData<*>

	init {
		// Likes of the target, newest first, paged by 20
		val likesDao = repository.database.likesDao()
		// Two placeholders, bound 1-based below: the first must be targetId and the second
		// targetType.
		val query = RoomSQLiteQuery.acquire("SELECT * FROM likesEntity WHERE targetId = ? AND targetType = ? ORDER BY created DESC", 2)
		query.bindString(1, targetId)
		query.bindString(2, targetType)
		val dataSourceFactory = likesDao.likes(query).map(LikeEntityMapper(10))
		val config = PagedList.Config.Builder().setPageSize(20).build()
		val fetchDispatcher = ArchTaskExecutor.getIOThreadExecutor().asCoroutineDispatcher()
		val boundaryCallback = ReactionsBoundaryCallback(this, 5)
		val pagingSourceFactory = SuspendingPagingSourceFactory(fetchDispatcher, dataSourceFactory.asPagingSourceFactory(fetchDispatcher))
		val notifyDispatcher = ArchTaskExecutor.getMainThreadExecutor().asCoroutineDispatcher()
		// Paging work runs in GlobalScope and fetches on the IO executor, while results are
		// delivered through the main-thread dispatcher.
		reactions = LivePagedList(GlobalScope, config, boundaryCallback, pagingSourceFactory, notifyDispatcher, fetchDispatcher)

		// Runs in coroutineCtx plus job, so it is cancelled if the view model is cleared first.
		launch {
			repository.refreshLikes(targetKey)
		}
	}

	val permissionSubtitle = translate(R.string.shared_no_permission_subtitle)

	/**
	 * Recomputed on each access. The job is added last, so it is the parent of launched
	 * coroutines.
	 */
	override val coroutineContext: CoroutineContext
		get() = coroutineCtx + job

	override fun onCleared() {
		job.cancel()
	}
}
