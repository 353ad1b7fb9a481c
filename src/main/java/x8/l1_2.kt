package x8

import androidx.paging.DataSource

/** Runs refresh when a data source is invalidated. */
class l1_2(private val refresh: () -> Unit) : DataSource.InvalidatedCallback {

    override fun onInvalidated() = refresh()
}
