/*
 * Wraps a LivePagedListBuilder. Pages come from sources made by pagingSourceFactory and are
 * fetched on an executor backed by fetchDispatcher. The boundary callback and scope are passed
 * straight through to the builder.
 */
package com.quaranix.messenger.android.feature.likes

import androidx.lifecycle.MediatorLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.paging.PagingSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asExecutor

/** Paged lists of a paging source, loaded on fetchDispatcher and delivered on the main thread. */
class LivePagedList<T : Any>(
    scope: CoroutineScope,
    config: PagedList.Config,
    boundaryCallback: PagedList.BoundaryCallback<T>,
    pagingSourceFactory: () -> PagingSource<Int, T>,
    @Suppress("UNUSED_PARAMETER") notifyDispatcher: CoroutineDispatcher,
    fetchDispatcher: CoroutineDispatcher,
) : MediatorLiveData<PagedList<T>>() {

    init {
        val pages = LivePagedListBuilder(pagingSourceFactory, config)
            .setCoroutineScope(scope)
            .setBoundaryCallback(boundaryCallback)
            .setFetchExecutor(fetchDispatcher.asExecutor())
            .build()
        // Each PagedList the built LiveData emits is forwarded as this mediator's value, so
        // observers receive it unchanged.
        addSource(pages) { value = it }
    }
}
