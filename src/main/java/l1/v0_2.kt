package l1

import androidx.paging.DataSource
import androidx.paging.LegacyPagingSource
import androidx.paging.PagingSource
import kotlinx.coroutines.CoroutineDispatcher

/** Makes a paging source of each new data source of the factory, loading on dispatcher. */
class v0_2<T : Any>(
    @Suppress("UNUSED_PARAMETER") caseId: Int,
    private val dispatcher: CoroutineDispatcher,
    private val factory: DataSource.Factory<Int, T>,
) : () -> PagingSource<Int, T> {

    override fun invoke(): PagingSource<Int, T> = LegacyPagingSource(dispatcher, factory.create())
}
