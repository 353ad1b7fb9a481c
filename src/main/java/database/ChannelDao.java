/*
 * Room access to chat channels: a LiveData list with the newest last message first, and an upsert
 * that inserts new rows or updates existing ones by key.
 */
package database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Upsert;
import androidx.room.Query;

import com.quaranix.messenger.android.io.persistence.data.Channel;

import java.util.List;

/** The stored chat channels. */
@Dao
public interface ChannelDao {

    @Query("SELECT * FROM channel ORDER BY lastMessageCreated DESC")
    LiveData<List<Channel>> channels();

    @Upsert
    void insert(List<Channel> channels);
}
