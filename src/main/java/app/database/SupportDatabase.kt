/*
 * Runs a SqlQuery's wrapped Room query, with an optional cancellation signal, and returns the
 * cursor unread.
 */
package app.database

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.RoomDatabase

/** Runs queries on a Room database. */
class SupportDatabase(private val database: RoomDatabase) {

    fun query(query: SqlQuery, signal: CancellationSignal?): Cursor = database.query(query.query, signal)
}
