/*
 * Adds columns to the message, contact and attachment tables in the step from 23 to 24. Each
 * table's columns are kept as one comma-separated string. When the migration runs, the string is
 * split into one ALTER TABLE statement per column.
 */
package com.quaranix.messenger.android.io.persistence

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import unnamed.MigrationUtils

/** Gives the messages, their authors and their attachments what the chat shows. */
object Migration23To24 : Migration(23, 24) {

    /**
     * Columns must be separated by exactly a comma and a space, since migrate splits on that text.
     * Every column here is nullable, so existing rows simply get NULL.
     */
    private val columns = mapOf(
        "message" to "serverId TEXT, channelId TEXT, message TEXT, notificationType TEXT, notificationArg1 TEXT, " +
            "notificationArg2 TEXT, created INTEGER, contact TEXT, updatedId INTEGER, syncingState TEXT, hasAttachments INTEGER, deleted INTEGER",
        "contact" to "updatedId INTEGER, firstName TEXT, lastName TEXT, displayName TEXT, active INTEGER, follow INTEGER, email TEXT, " +
            "status TEXT, company TEXT, jobTitle TEXT, department TEXT, mobile TEXT, phone TEXT, location TEXT, website TEXT, " +
            "languages TEXT, homeTown TEXT, skype TEXT, xing TEXT, linkedin TEXT, twitter TEXT, facebook TEXT, office TEXT, " +
            "education TEXT, interests TEXT, projects TEXT, expertise TEXT, about TEXT, displayNameInitials TEXT, color TEXT, " +
            "avatar TEXT, birthday TEXT, externalWorkspaceMember INTEGER, slug TEXT, interactions TEXT, customProperties TEXT, " +
            "cover TEXT, room TEXT, haiiloPronouns TEXT, hasMessagingPermission INTEGER",
        "attachment" to "serverId TEXT, channelId TEXT, name TEXT, originalMimeType TEXT, contentType TEXT, length INTEGER, " +
            "created INTEGER, modified INTEGER, downloadUrl TEXT, localUri TEXT, fileId TEXT, storage TEXT, storageAvailable INTEGER, " +
            "webViewLink TEXT, width INTEGER, height INTEGER, displayName TEXT, orientation INTEGER",
    )

    override fun migrate(db: SupportSQLiteDatabase) {
        // For example, "serverId TEXT, channelId TEXT" on message yields ALTER TABLE `message` ADD
        // COLUMN serverId TEXT, then the same for channelId. mapOf keeps insertion order, so the
        // tables run as message, contact, attachment. A column that already exists makes SQLite
        // fail the statement.
        MigrationUtils.execAll(
            db,
            *columns.flatMap { (table, list) -> list.split(", ").map { "ALTER TABLE `$table` ADD COLUMN $it" } }.toTypedArray(),
        )
    }
}
