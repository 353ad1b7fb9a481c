package app.database

import androidx.room.RoomSQLiteQuery

/** A query with its bound arguments, read through Room. */
class SqlQuery(val query: RoomSQLiteQuery) {

    val sql: String get() = query.sql

    val argCount: Int get() = query.argCount

    fun bindFrom(other: SqlQuery) = query.copyArgumentsFrom(other.query)

    fun release() = query.release()
}
