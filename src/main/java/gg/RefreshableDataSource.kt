package gg

import androidx.paging.PositionalDataSource

/** Positions of the list that load gives (from an offset, at most a count); refreshCallback runs when the list is refreshed. */
class RefreshableDataSource(private val load: (Int, Int) -> List<Any>, val refreshCallback: () -> Unit) :
    PositionalDataSource<Any>() {

    /** Running from a refresh until the first load after it ends. */
    val tracker = SyncTracker()

    fun register(callback: InvalidatedCallback) = addInvalidatedCallback(callback)

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<Any>) {
        callback.onResult(load(params.requestedStartPosition, params.requestedLoadSize), params.requestedStartPosition)
        tracker.stop()
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<Any>) =
        callback.onResult(load(params.startPosition, params.loadSize))
}
