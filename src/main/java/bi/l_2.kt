package bi

import androidx.room.RoomSQLiteQuery

/** A Room query with arguments bound by their 1-based position. */
class l_2 private constructor(val query: RoomSQLiteQuery) {

    fun n(index: Int, value: String) = query.bindString(index, value)

    companion object {
        @JvmStatic
        fun S(argCount: Int, sql: String) = l_2(RoomSQLiteQuery.acquire(sql, argCount))
    }
}
