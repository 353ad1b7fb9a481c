/*
 * Reads one page of a source SQL query by wrapping it in LIMIT and OFFSET, choosing the window
 * from the kind of page request and its key. It then builds a PagedResult with keys for the
 * neighbouring pages. The caller supplies the total row count and the row converter, and the
 * cursor and acquired query object are released before returning.
 */
package db.paging

import android.database.Cursor
import app.auth.AuthenticatorType
import app.database.SqlQuery
import app.database.SupportDatabase
import app.paging.AppendPageParams
import app.paging.DefaultPageFactory
import app.paging.InitialPageParams
import app.paging.PageParams
import app.paging.PagedResult
import app.paging.PrependPageParams
import kotlin.math.max

object PagingQueries {

    @JvmField
    val DEFAULT_FACTORY = DefaultPageFactory()

    @JvmStatic
    fun queryPage(
        params: PageParams,
        sourceQuery: SqlQuery,
        db: SupportDatabase,
        totalCount: Int,
        convertRows: (Cursor) -> List<Any>
    ): PagedResult {
        // A null key, as on a first load, starts at row 0.
        val offset = params.key ?: 0
        val isPrepend = params is PrependPageParams
        val limit = when {
            // Prepend with key 5 and pageSize 20 reads only the 5 rows 0 to 4; key 0 gives LIMIT 0
            // and an empty page.
            isPrepend && offset < params.pageSize -> offset
            else -> params.pageSize
        }
        val actualOffset = when (params) {
            is InitialPageParams -> offset
            is AppendPageParams -> {
                when {
                    // A key past the end snaps back to the last full page: total 95, pageSize 20
                    // and key 100 read from 75.
                    offset >= totalCount -> max(0, totalCount - params.pageSize)
                    else -> offset
                }
            }
            is PrependPageParams -> {
                when {
                    offset < params.pageSize -> 0
                    else -> offset - params.pageSize
                }
            }
        }

        // Wraps the source query so that only the requested page is read
        val queryStr = "SELECT * FROM ( ${sourceQuery.sql} ) LIMIT $limit OFFSET $actualOffset"
        val query = AuthenticatorType.acquire(sourceQuery.argCount, queryStr)
        query.bindFrom(sourceQuery)
        val cursor = db.query(query, null)
        val rowModels: List<Any>
        // The cursor is closed and the query released even if convertRows throws.
        try {
            rowModels = convertRows(cursor)
        } finally {
            cursor.close()
            query.release()
        }
        val nextActualOffset = actualOffset + rowModels.size
        // Offset 75, 20 rows and total 95 give 95 < 95, which is false, so nextKey is null.
        val hasMoreData = rowModels.isNotEmpty()
                && rowModels.size >= limit
                && (actualOffset + rowModels.size) < totalCount
        val nextKey = if (hasMoreData) actualOffset + rowModels.size else null
        val prevKey = if (actualOffset > 0 && rowModels.isNotEmpty()) actualOffset else null
        return PagedResult(
            actualOffset = actualOffset,
            itemsAfter = max(0, totalCount - nextActualOffset),
            prevKey = prevKey,
            nextKey = nextKey,
            list = rowModels
        )
    }
}
