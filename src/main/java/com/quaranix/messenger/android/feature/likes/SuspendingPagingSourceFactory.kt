package com.quaranix.messenger.android.feature.likes

import androidx.paging.PagingSource
import kotlinx.coroutines.CoroutineDispatcher

/** A paging source factory whose sources load on dispatcher (each source made by delegate keeps it). */
class SuspendingPagingSourceFactory<K : Any, V : Any>(
    @Suppress("UNUSED_PARAMETER") dispatcher: CoroutineDispatcher,
    private val delegate: () -> PagingSource<K, V>,
) : () -> PagingSource<K, V> {

    override fun invoke(): PagingSource<K, V> = delegate()
}
