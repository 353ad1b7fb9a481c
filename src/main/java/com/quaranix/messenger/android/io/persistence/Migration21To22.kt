/*
 * Creates the timeline_item table, which holds each item as JSON text, for the step from 21 to 22.
 */
package com.quaranix.messenger.android.io.persistence

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import unnamed.MigrationUtils

/** Adds the timeline items kept per sender. */
object Migration21To22 : Migration(21, 22) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // The senderId index serves loading one sender's items; id is the only key.
        MigrationUtils.execAll(
            db,
            "CREATE TABLE IF NOT EXISTS `timeline_item` (`id` TEXT NOT NULL, `senderId` TEXT NOT NULL, `json` TEXT NOT NULL, " +
                "`created` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE INDEX IF NOT EXISTS `index_timeline_item_senderId` ON `timeline_item` (`senderId`)",
        )
    }
}
