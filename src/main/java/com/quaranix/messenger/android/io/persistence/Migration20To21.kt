/*
 * Creates the comment, comment_attachment and likesEntity tables and the comment target index, in
 * the step from 20 to 21.
 */
package com.quaranix.messenger.android.io.persistence

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import unnamed.MigrationUtils

/** Adds the comments, their attachments and the likes. */
object Migration20To21 : Migration(20, 21) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // The targetId index serves lookups of comments by their target. comment_attachment links
        // comments to attachments under a composite key, so each pair is stored once. Table and
        // column names must match the entities, or Room's schema check fails on open.
        MigrationUtils.execAll(
            db,
            "CREATE TABLE IF NOT EXISTS `comment` (`id` TEXT NOT NULL, `targetId` TEXT NOT NULL, `targetType` TEXT NOT NULL, " +
                "`senderId` TEXT, `authorId` TEXT, `message` TEXT, `parentId` TEXT, `created` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE INDEX IF NOT EXISTS `index_comment_targetId` ON `comment` (`targetId`)",
            "CREATE TABLE IF NOT EXISTS `comment_attachment` (`commentId` TEXT NOT NULL, `attachmentId` TEXT NOT NULL, " +
                "PRIMARY KEY(`commentId`, `attachmentId`))",
            "CREATE TABLE IF NOT EXISTS `likesEntity` (`id` TEXT NOT NULL, `targetId` TEXT NOT NULL, `targetType` TEXT NOT NULL, " +
                "`userName` TEXT, `created` INTEGER NOT NULL, PRIMARY KEY(`id`))",
        )
    }
}
