/*
 * Stores timeline items and reads one sender's items, newest first, as a plain list. Inserting an
 * item with an existing key replaces that row.
 */
package database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.quaranix.messenger.android.io.persistence.data.TimelineItemEntity;

import java.util.List;

@Dao
public interface TimelineItemDao {

    @Query("SELECT * FROM timeline_item WHERE senderId = :senderId ORDER BY created DESC")
    List<TimelineItemEntity> itemsOf(String senderId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TimelineItemEntity item);
}
