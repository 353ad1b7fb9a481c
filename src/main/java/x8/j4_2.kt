package x8

import androidx.paging.PagedList

/** Builds a paged list's configuration. */
class j4_2 {

    private val builder = PagedList.Config.Builder()

    fun b(pageSize: Int) {
        builder.setPageSize(pageSize)
    }

    fun a(): PagedList.Config = builder.build()
}
