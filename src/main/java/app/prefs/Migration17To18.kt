/*
 * Moves the Room database from schema version 17 to 18 by rebuilding seven existing tables with
 * new definitions that add primary keys and foreign keys to attachment, file_upload, channel,
 * contact and message. SQLite cannot add constraints to an existing table, so each table is
 * rebuilt in four steps: create a _temp table, copy the rows into it, drop the old table, and
 * rename the temp table to the old name. Indexes are then created on the new table. These steps
 * must stay in this order for each table. Once every table is rebuilt, the channel sync markers in
 * PreferencesStorage are deleted.
 */
package app.prefs

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import unnamed.MigrationUtils

class Migration17To18(
  private val preferencesStorage: PreferencesStorage,
) : Migration(
  17,
  18,
) {

  override fun migrate(db: SupportSQLiteDatabase) {
    // The temp table's columns are listed in the same order as the old attachment_download
    // columns, because the copy that follows matches columns by position.
    db.execSQL("CREATE TABLE IF NOT EXISTS attachment_download_temp (`id` TEXT NOT NULL, `downloadId` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`id`) REFERENCES `attachment`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
    // SELECT * without a column list works only while the old table has exactly id and downloadId,
    // in that order. A different column count makes the insert fail, and the migration throws.
    db.execSQL("INSERT INTO attachment_download_temp SELECT * FROM attachment_download")
    // Dropping the old table also drops its indexes. That is why the downloadId index is created
    // again below, after the rename.
    db.execSQL("DROP TABLE attachment_download")
    // Each execAll call carries statements in the create, copy, drop, rename, index order. This
    // call finishes attachment_download and starts attachment_upload, whose drop and rename come
    // in the next call.
    MigrationUtils.execAll(
      db,
      "ALTER TABLE attachment_download_temp RENAME TO attachment_download",
      "CREATE INDEX IF NOT EXISTS `index_attachment_download_downloadId` ON attachment_download (`downloadId`)",
      "CREATE TABLE IF NOT EXISTS attachment_upload_temp (`id` TEXT NOT NULL, `attachmentId` TEXT, `channelId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`id`) REFERENCES `file_upload`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`attachmentId`) REFERENCES `attachment`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION )",
      "INSERT INTO attachment_upload_temp SELECT * FROM attachment_upload",
    )
    MigrationUtils.execAll(
      db,
      "DROP TABLE attachment_upload",
      "ALTER TABLE attachment_upload_temp RENAME TO attachment_upload",
      "CREATE INDEX IF NOT EXISTS `index_attachment_upload_attachmentId` ON attachment_upload (`attachmentId`)",
      "CREATE INDEX IF NOT EXISTS `index_attachment_upload_channelId` ON attachment_upload (`channelId`)",
    )
    // channel_contact is keyed on the channelId and contactId pair, and both references use ON
    // DELETE NO ACTION. While foreign keys are enforced, deleting a channel or contact that still
    // has rows here is refused instead of cascading.
    MigrationUtils.execAll(
      db,
      "CREATE TABLE IF NOT EXISTS channel_contact_temp (`channelId` TEXT NOT NULL, `contactId` TEXT NOT NULL, `active` INTEGER, `deleted` INTEGER, PRIMARY KEY(`channelId`, `contactId`), FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION , FOREIGN KEY(`contactId`) REFERENCES `contact`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION )",
      "INSERT INTO channel_contact_temp SELECT * FROM channel_contact",
      "DROP TABLE channel_contact",
      "ALTER TABLE channel_contact_temp RENAME TO channel_contact",
    )
    MigrationUtils.execAll(
      db,
      "CREATE INDEX IF NOT EXISTS `index_channel_contact_channelId` ON channel_contact (`channelId`)",
      "CREATE INDEX IF NOT EXISTS `index_channel_contact_contactId` ON channel_contact (`contactId`)",
      "CREATE TABLE IF NOT EXISTS channel_draft_temp (`channelId` TEXT NOT NULL, `draft` TEXT NOT NULL, PRIMARY KEY(`channelId`), FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION )",
      "INSERT INTO channel_draft_temp SELECT * FROM channel_draft",
    )
    // Unlike channel_contact rows, message_attachment rows cascade, so they disappear when either
    // their message or their attachment is deleted.
    MigrationUtils.execAll(
      db,
      "DROP TABLE channel_draft",
      "ALTER TABLE channel_draft_temp RENAME TO channel_draft",
      "CREATE TABLE IF NOT EXISTS message_attachment_temp (`messageId` TEXT NOT NULL, `attachmentId` TEXT NOT NULL, PRIMARY KEY(`messageId`, `attachmentId`), FOREIGN KEY(`messageId`) REFERENCES `message`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`attachmentId`) REFERENCES `attachment`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )",
      "INSERT INTO message_attachment_temp SELECT * FROM message_attachment",
    )
    MigrationUtils.execAll(
      db,
      "DROP TABLE message_attachment",
      "ALTER TABLE message_attachment_temp RENAME TO message_attachment",
      "CREATE INDEX IF NOT EXISTS `index_message_attachment_messageId` ON message_attachment (`messageId`)",
      "CREATE INDEX IF NOT EXISTS `index_message_attachment_attachmentId` ON message_attachment (`attachmentId`)",
    )
    MigrationUtils.execAll(
      db,
      "CREATE TABLE IF NOT EXISTS send_channel_read_temp (`channelId` TEXT NOT NULL, `contactId` TEXT NOT NULL, PRIMARY KEY(`channelId`, `contactId`), FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION , FOREIGN KEY(`contactId`) REFERENCES `contact`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION )",
      "INSERT INTO send_channel_read_temp SELECT * FROM send_channel_read",
      "DROP TABLE send_channel_read",
      "ALTER TABLE send_channel_read_temp RENAME TO send_channel_read",
    )
    MigrationUtils.execAll(
      db,
      "CREATE INDEX IF NOT EXISTS `index_send_channel_read_channelId` ON send_channel_read (`channelId`)",
      "CREATE INDEX IF NOT EXISTS `index_send_channel_read_contactId` ON send_channel_read (`contactId`)",
      "CREATE TABLE IF NOT EXISTS unread_message_count_temp (`channelId` TEXT NOT NULL, `contactId` TEXT NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`channelId`, `contactId`), FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION , FOREIGN KEY(`contactId`) REFERENCES `contact`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION )",
      "INSERT INTO unread_message_count_temp SELECT * FROM unread_message_count",
    )
    // unread_message_count is rebuilt the same way, but it gets no indexes in this migration.
    db.execSQL("DROP TABLE unread_message_count")
    db.execSQL("ALTER TABLE unread_message_count_temp RENAME TO unread_message_count")

    // This line is reached only if every statement above succeeded, because a failing execSQL
    // throws out of migrate. Only the channel min and max markers are removed here; the contact
    // markers stay.
    preferencesStorage.clearChannelSyncMarkers()
  }

}
