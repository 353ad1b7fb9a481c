package bi

import androidx.room.RoomSQLiteQuery
import tracking.toEventProperties

/** A Room query with arguments bound by their 1-based position. */
class l_2 private constructor(val query: RoomSQLiteQuery) {

    fun n(index: Int, value: String) = query.bindString(index, value)

    companion object {
        /** Text values as the properties of an analytics event. */
        @JvmStatic
        fun T(values: Map<String, String>) = toEventProperties(values)

        @JvmStatic
        fun S(argCount: Int, sql: String) = l_2(RoomSQLiteQuery.acquire(sql, argCount))
    }
}
