/*
 * Creates the wiki_article table for the step from 19 to 20.
 */
package com.quaranix.messenger.android.io.persistence

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/** Adds the wiki articles table. */
object Migration19To20 : Migration(19, 20) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // Articles are keyed by id alone. parentId, title, text and authorName may be null, while
        // modified must be set.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `wiki_article` (`id` TEXT NOT NULL, `appId` TEXT NOT NULL, " +
                "`senderId` TEXT NOT NULL, `parentId` TEXT, `title` TEXT, `text` TEXT, `authorName` TEXT, " +
                "`modified` INTEGER NOT NULL, PRIMARY KEY(`id`))"
        )
    }
}
