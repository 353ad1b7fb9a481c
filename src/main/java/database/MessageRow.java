package database;

import androidx.room.Embedded;

import com.quaranix.messenger.android.io.persistence.data.Attachment;
import com.quaranix.messenger.android.io.persistence.data.Contact;
import com.quaranix.messenger.android.io.persistence.data.Message;

/** A message with its author and one of its attachments; contact and attachment are null where it has none. */
public class MessageRow {

    @Embedded(prefix = "message_")
    public Message message;
    @Embedded(prefix = "contact_")
    public Contact contact;
    @Embedded(prefix = "attachment_")
    public Attachment attachment;
}
