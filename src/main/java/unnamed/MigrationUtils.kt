package unnamed

import androidx.sqlite.db.SupportSQLiteDatabase

object MigrationUtils {

    /** Runs each statement in order. */
    @JvmStatic
    fun execAll(db: SupportSQLiteDatabase, vararg sql: String) {
        sql.forEach { db.execSQL(it) }
    }
}
