package app.auth

import androidx.room.RoomSQLiteQuery
import app.database.SqlQuery

object AuthenticatorType {

    /** A query for sql with room for argCount arguments, from Room's pool. */
    @JvmStatic
    fun acquire(argCount: Int, sql: String) = SqlQuery(RoomSQLiteQuery.acquire(sql, argCount))
}
