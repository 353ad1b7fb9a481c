package database;

import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.RawQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.quaranix.messenger.android.io.persistence.data.Attachment;
import com.quaranix.messenger.android.io.persistence.data.Contact;
import com.quaranix.messenger.android.io.persistence.data.Message;
import com.quaranix.messenger.android.io.persistence.data.MessageAttachment;

/** The stored messages of the channels. */
@Dao
public interface MessageDao {

    /** The rows the query selects, with message, contact and attachment columns prefixed by their table's name. */
    @RawQuery(observedEntities = {Message.class, Contact.class, Attachment.class, MessageAttachment.class})
    DataSource.Factory<Integer, MessageRow> getMessages(SupportSQLiteQuery query);
}
