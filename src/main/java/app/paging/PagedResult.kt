package app.paging

/** One loaded page: its rows, where it starts, the keys of its neighbours and the rows after it. */
data class PagedResult(
    val actualOffset: Int,
    val itemsAfter: Int,
    val prevKey: Int?,
    val nextKey: Int?,
    val list: List<Any>,
)
