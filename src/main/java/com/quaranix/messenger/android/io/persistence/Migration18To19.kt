/*
 * Creates the community table when the schema moves from 18 to 19.
 */
package com.quaranix.messenger.android.io.persistence

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/** Adds the communities table. */
object Migration18To19 : Migration(18, 19) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // The primary key pairs id with localType, so one community can be stored once per local
        // type. IF NOT EXISTS keeps a rerun harmless.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `community` (`id` TEXT NOT NULL, `slug` TEXT NOT NULL, `displayName` TEXT, " +
                "`description` TEXT, `isPublic` INTEGER NOT NULL, `restricted` INTEGER NOT NULL, " +
                "`membershipStatus` TEXT NOT NULL, `localType` TEXT NOT NULL, PRIMARY KEY(`id`, `localType`))"
        )
    }
}
