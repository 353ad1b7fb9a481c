/*
 * Builds a version 17 database by hand at the path CoyoDatabase uses, then opens it through
 * CoyoDatabase.create so the upgrade to 18 runs on first access. The asserts check that existing
 * rows survive, that attachment_upload gains foreign keys and channel_contact gains indexes, and
 * that message_attachment rows cascade when their attachment is deleted. They also check that the
 * upgrade removes the channel sync marker from preferences and keeps the contact marker.
 */
package app.prefs

import android.database.sqlite.SQLiteDatabase
import android.preference.PreferenceManager
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class Migration17To18Test {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Each table has only the columns the checks need. The rows link through shared ids:
     * attachment a1, upload f1, channel c1, contact p1 and message m1. This lets the foreign keys
     * added in version 18 match the existing data.
     */
    private val version17 = listOf(
        "CREATE TABLE attachment (id TEXT NOT NULL, PRIMARY KEY(id))",
        "CREATE TABLE file_upload (id TEXT NOT NULL, PRIMARY KEY(id))",
        "CREATE TABLE channel (id TEXT NOT NULL, PRIMARY KEY(id))",
        "CREATE TABLE contact (id TEXT NOT NULL, PRIMARY KEY(id))",
        "CREATE TABLE message (id TEXT NOT NULL, PRIMARY KEY(id))",
        "CREATE TABLE attachment_download (id TEXT NOT NULL, downloadId INTEGER NOT NULL)",
        "CREATE TABLE attachment_upload (id TEXT NOT NULL, attachmentId TEXT, channelId TEXT NOT NULL)",
        "CREATE TABLE channel_contact (channelId TEXT NOT NULL, contactId TEXT NOT NULL, active INTEGER, deleted INTEGER)",
        "CREATE TABLE channel_draft (channelId TEXT NOT NULL, draft TEXT NOT NULL)",
        "CREATE TABLE message_attachment (messageId TEXT NOT NULL, attachmentId TEXT NOT NULL)",
        "CREATE TABLE send_channel_read (channelId TEXT NOT NULL, contactId TEXT NOT NULL)",
        "CREATE TABLE unread_message_count (channelId TEXT NOT NULL, contactId TEXT NOT NULL, count INTEGER NOT NULL)",
        "INSERT INTO attachment VALUES ('a1')",
        "INSERT INTO file_upload VALUES ('f1')",
        "INSERT INTO channel VALUES ('c1')",
        "INSERT INTO contact VALUES ('p1')",
        "INSERT INTO message VALUES ('m1')",
        "INSERT INTO attachment_download VALUES ('a1', 7)",
        "INSERT INTO attachment_upload VALUES ('f1', 'a1', 'c1')",
        "INSERT INTO channel_contact VALUES ('c1', 'p1', 1, 0)",
        "INSERT INTO channel_draft VALUES ('c1', 'hello')",
        "INSERT INTO message_attachment VALUES ('m1', 'a1')",
        "INSERT INTO send_channel_read VALUES ('c1', 'p1')",
        "INSERT INTO unread_message_count VALUES ('c1', 'p1', 3)",
    )

    @Test
    fun keepsTheRowsAddsTheKeysAndClearsTheChannelMarkers() {
        // mkdirs creates the databases directory so SQLite can create the file inside it.
        val file = app.getDatabasePath(CoyoDatabase.NAME).apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            version17.forEach { old.execSQL(it) }
            // The stored version 17 makes the open below upgrade this file instead of creating a
            // new database.
            old.version = 17
        }
        val shared = PreferenceManager.getDefaultSharedPreferences(app)
        shared.edit().putLong("channel-sync-marker-min", 5).putLong("contact-sync-marker-min", 6).apply()
        val storage = PreferencesStorage(shared, app.resources, Moshi.Builder().build())

        // Getting the writable database is what opens the file and runs the upgrade, so every
        // query below sees version 18.
        val db = CoyoDatabase.create(app, storage).openHelper.writableDatabase
        db.query("SELECT count FROM unread_message_count WHERE channelId = 'c1'").use {
            assertTrue(it.moveToFirst())
            assertEquals(3, it.getInt(0))
        }
        db.query("SELECT draft FROM channel_draft").use { it.moveToFirst(); assertEquals("hello", it.getString(0)) }
        // attachment_upload should now list three foreign keys.
        db.query("PRAGMA foreign_key_list(attachment_upload)").use { assertEquals(3, it.count) }
        // Column 1 of index_list holds the index name. The sequence reads names until the cursor
        // has no more rows.
        db.query("PRAGMA index_list(channel_contact)").use { cursor ->
            val names = generateSequence { if (cursor.moveToNext()) cursor.getString(1) else null }.toList()
            assertTrue(names.containsAll(listOf("index_channel_contact_channelId", "index_channel_contact_contactId")))
        }
        // Deleting attachment a1 has to cascade, leaving message_attachment with no rows.
        db.execSQL("DELETE FROM attachment WHERE id = 'a1'")
        db.query("SELECT * FROM message_attachment").use { assertEquals(0, it.count) }

        // The upgrade drops only the channel marker, so channels are synced again from scratch
        // while the contact marker stays.
        assertFalse(shared.contains("channel-sync-marker-min"))
        assertTrue(shared.contains("contact-sync-marker-min"))
    }
}
