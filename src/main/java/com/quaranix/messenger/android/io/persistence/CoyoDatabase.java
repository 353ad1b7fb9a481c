/*
 * Defines the Room database behind the app's local store: its entity tables, schema version 24,
 * and one DAO per area. create() opens the file and registers the migrations that step from 17 up
 * to 24, so an install on any of those versions upgrades one step at a time. Migration17To18 is
 * built with the PreferencesStorage passed in; the others are singletons. No destructive fallback
 * is set, so Room fails to open a file whose version has no migration path.
 */
package com.quaranix.messenger.android.io.persistence;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.quaranix.messenger.android.io.persistence.data.Attachment;
import com.quaranix.messenger.android.io.persistence.data.AttachmentDownload;
import com.quaranix.messenger.android.io.persistence.data.AttachmentUpload;
import com.quaranix.messenger.android.io.persistence.data.Channel;
import com.quaranix.messenger.android.io.persistence.data.ChannelContact;
import com.quaranix.messenger.android.io.persistence.data.ChannelDraft;
import com.quaranix.messenger.android.io.persistence.data.Comment;
import com.quaranix.messenger.android.io.persistence.data.CommentAttachment;
import com.quaranix.messenger.android.io.persistence.data.Community;
import com.quaranix.messenger.android.io.persistence.data.Contact;
import com.quaranix.messenger.android.io.persistence.data.FileUpload;
import com.quaranix.messenger.android.io.persistence.data.LikesEntity;
import com.quaranix.messenger.android.io.persistence.data.Message;
import com.quaranix.messenger.android.io.persistence.data.MessageAttachment;
import com.quaranix.messenger.android.io.persistence.data.SendChannelRead;
import com.quaranix.messenger.android.io.persistence.data.TimelineItemEntity;
import com.quaranix.messenger.android.io.persistence.data.UnreadMessageCount;
import com.quaranix.messenger.android.io.persistence.data.WikiArticle;

import app.prefs.Migration17To18;
import app.prefs.PreferencesStorage;
import database.ChannelDao;
import database.CommentDao;
import database.CommunityDao;
import database.LikesDao;
import database.MessageDao;
import database.TimelineItemDao;
import database.WikiArticleDao;

/** The app's one local database. */
@Database(
        entities = {
                Attachment.class, AttachmentDownload.class, AttachmentUpload.class, Channel.class,
                ChannelContact.class, ChannelDraft.class, Comment.class, CommentAttachment.class, Community.class,
                Contact.class, FileUpload.class, LikesEntity.class, Message.class,
                MessageAttachment.class, SendChannelRead.class, TimelineItemEntity.class, UnreadMessageCount.class, WikiArticle.class},
        version = 24,
        exportSchema = false)
public abstract class CoyoDatabase extends RoomDatabase {

    // File name inside the app's database directory; changing it would open a fresh, empty
    // database.
    public static final String NAME = "coyo.db";

    // Each call builds a new database instance over the same file.
    public static CoyoDatabase create(Context context, PreferencesStorage preferencesStorage) {
        // Room chains the migrations by their start and end versions, from the installed version
        // up to the @Database version. After migrating, it checks that the schema matches the
        // entities and fails if it does not.
        return Room.databaseBuilder(context, CoyoDatabase.class, NAME)
                .addMigrations(new Migration17To18(preferencesStorage), Migration18To19.INSTANCE,
                        Migration19To20.INSTANCE, Migration20To21.INSTANCE,
                        Migration21To22.INSTANCE, Migration22To23.INSTANCE, Migration23To24.INSTANCE)
                // the comment screens read counts and lists inside LiveData.map, on the main thread
                .allowMainThreadQueries()
                .build();
    }

    // Each DAO getter returns the Room-generated implementation bound to this database.
    public abstract CommunityDao communityDao();

    public abstract WikiArticleDao wikiArticleDao();

    public abstract CommentDao commentDao();

    public abstract LikesDao likesDao();

    public abstract TimelineItemDao timelineItemDao();

    public abstract ChannelDao channelDao();

    public abstract MessageDao messageDao();
}
