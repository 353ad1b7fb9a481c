/*
 * Checks PagingQueries.queryPage against an in-memory Room database of 50 channels with ids c00 to
 * c49. Each call runs one bound query for ids from c05 on and passes 45 as the total row count.
 * The result is checked for its rows, next and previous keys, actual offset and the count of items
 * after the page, for initial, append and prepend loads. A last test checks that the cursor is
 * closed when the row conversion throws.
 */
package db.paging

import android.database.Cursor
import androidx.room.Room
import androidx.room.RoomSQLiteQuery
import app.database.SqlQuery
import app.database.SupportDatabase
import app.paging.AppendPageParams
import app.paging.InitialPageParams
import app.paging.PageParams
import app.paging.PrependPageParams
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PagingQueriesTest {

    /**
     * Main-thread queries are allowed because the tests call the database directly on the test
     * thread.
     */
    private val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), CoyoDatabase::class.java)
        .allowMainThreadQueries().build()
        .apply { (0 until 50).forEach { openHelper.writableDatabase.execSQL("INSERT INTO channel(id) VALUES (?)", arrayOf("c%02d".format(it))) } }

    /** Channels c05 and up: 45 rows, read through a bound argument. */
    private fun page(params: PageParams, convert: (Cursor) -> List<Any> = ::ids) = PagingQueries.queryPage(
        params,
        SqlQuery(RoomSQLiteQuery.acquire("SELECT id FROM channel WHERE id >= ? ORDER BY id", 1).apply { bindString(1, "c05") }),
        SupportDatabase(database),
        45,
        convert,
    )

    /**
     * Reads the first column of every remaining row until the cursor runs out.
     */
    private fun ids(cursor: Cursor): List<Any> = generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null }.toList()

    @Test
    fun readsPagesWithTheirKeysAndRowsAfter() {
        // A null key starts at offset 0, so the page holds rows 0 to 19 (c05 to c24), next key 20,
        // and 45 − 20 = 25 items after.
        val first = page(InitialPageParams(null, 20))
        assertEquals((5 until 25).map { "c%02d".format(it) }, first.list)
        assertEquals(20, first.nextKey)
        assertNull(first.prevKey)
        assertEquals(25, first.itemsAfter)

        // Offset 40 leaves only rows 40 to 44, so there is no next key and nothing after the page.
        val last = page(AppendPageParams(40, 20))
        assertEquals(listOf("c45", "c46", "c47", "c48", "c49"), last.list)
        assertNull(last.nextKey)
        assertEquals(40, last.prevKey)
        assertEquals(0, last.itemsAfter)
    }

    @Test
    fun appendPastTheEndReadsTheLastFullPageAndPrependNearTheTopStopsAtTheKey() {
        // An offset past the end is pulled back to 45 − 20 = 25, so the page starts at row 25,
        // which is c30.
        val pastEnd = page(AppendPageParams(50, 20))
        assertEquals(25, pastEnd.actualOffset)
        assertEquals("c30", pastEnd.list.first())

        // Prepending 20 before key 5 starts at max(0, 5 − 20) = 0 and reads only the 5 rows before
        // the key.
        val nearTop = page(PrependPageParams(5, 20))
        assertEquals(0, nearTop.actualOffset)
        assertEquals(listOf("c05", "c06", "c07", "c08", "c09"), nearTop.list)
        assertEquals(5, nearTop.nextKey)

        // 30 − 20 = 10 gives both the offset and the previous key.
        val before = page(PrependPageParams(30, 20))
        assertEquals(10, before.actualOffset)
        assertEquals(10, before.prevKey)
    }

    @Test
    fun closesTheCursorWhenConversionThrows() {
        var seen: Cursor? = null
        try {
            // The converter records the cursor and then throws, and the exception is swallowed so
            // the check below runs.
            page(InitialPageParams(0, 20)) { seen = it; throw IllegalStateException("bad row") }
        } catch (expected: IllegalStateException) {
        }
        assertTrue(seen!!.isClosed)
    }
}
