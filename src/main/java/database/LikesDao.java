/*
 * Room access to likes stored per target id and type: a raw-query paged source for reading and a
 * transactional replace for writing.
 */
package database;

import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.room.Transaction;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.quaranix.messenger.android.io.persistence.data.LikesEntity;

import java.util.List;

@Dao
public abstract class LikesDao {

    /**
     * Room cannot see which tables a raw query reads, so observedEntities names LikesEntity to
     * make the paged source invalidate when likes change.
     */
    @RawQuery(observedEntities = LikesEntity.class)
    public abstract DataSource.Factory<Integer, LikesEntity> likes(SupportSQLiteQuery query);

    @Query("DELETE FROM likesEntity WHERE targetId = :targetId AND targetType = :targetType")
    public abstract void deleteFor(String targetId, String targetType);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(List<LikesEntity> likes);

    /** Puts the server's likes of a target in place of the stored ones. */
    @Transaction
    public void replace(String targetId, String targetType, List<LikesEntity> likes) {
        // Deleting first drops likes the server no longer sends. The transaction keeps readers
        // from seeing the target with no likes between the two steps.
        deleteFor(targetId, targetType);
        insert(likes);
    }
}
