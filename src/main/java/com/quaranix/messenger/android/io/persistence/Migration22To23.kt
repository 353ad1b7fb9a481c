/*
 * Adds the columns the channel list shows to the existing channel table, in the step from 22 to
 * 23.
 */
package com.quaranix.messenger.android.io.persistence

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import unnamed.MigrationUtils

/** Gives the channels what their list shows. */
object Migration22To23 : Migration(22, 23) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // Each entry becomes its own ALTER TABLE ADD COLUMN, since SQLite adds one column per
        // statement. NOT NULL columns need their DEFAULT 0 so that existing rows get a value.
        MigrationUtils.execAll(
            db,
            *listOf(
                "type TEXT", "name TEXT", "partnerId TEXT", "partnerName TEXT", "partnerAvatarUrl TEXT",
                "partnerOnline INTEGER NOT NULL DEFAULT 0", "members TEXT", "highlighted INTEGER", "status INTEGER NOT NULL DEFAULT 0",
                "lastMessageText TEXT", "lastMessageAuthorId TEXT", "lastMessageCreated INTEGER",
                "lastMessageMarkdown INTEGER NOT NULL DEFAULT 0", "unreadCount INTEGER NOT NULL DEFAULT 0",
            ).map { "ALTER TABLE `channel` ADD COLUMN $it" }.toTypedArray(),
        )
    }
}
