/*
 * Room access to stored communities, each row carrying a local type and a membership status. Lists
 * come as paged data sources or plain lists, sorted by display name without regard to case. A
 * lookup by id or slug may match several rows, so observe and find sort by localType and take the
 * first. replaceType swaps one type's rows for the server's list inside one transaction.
 */
package database;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.quaranix.messenger.android.io.persistence.data.Community;
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType;
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus;

import java.util.List;

@Dao
public abstract class CommunityDao {

    /**
     * Without COLLATE NOCASE, "Zed" would sort before "alpha", because capital letters compare
     * lower. With it, names sort regardless of case.
     */
    @Query("SELECT * FROM community WHERE localType = :type ORDER BY displayName COLLATE NOCASE")
    public abstract DataSource.Factory<Integer, Community> allForType(CommunityLocalType type);

    @Query("SELECT * FROM community WHERE localType = :type AND membershipStatus = :status ORDER BY displayName COLLATE NOCASE")
    public abstract DataSource.Factory<Integer, Community> getByTypeAndStatus(CommunityLocalType type, MembershipStatus status);

    /**
     * This is the same query as getByTypeAndStatus, but it returns all rows at once instead of a
     * paged source.
     */
    @Query("SELECT * FROM community WHERE localType = :type AND membershipStatus = :status ORDER BY displayName COLLATE NOCASE")
    public abstract List<Community> listByTypeAndStatus(CommunityLocalType type, MembershipStatus status);

    @Query("SELECT * FROM community WHERE id = :idOrSlug OR slug = :idOrSlug ORDER BY localType LIMIT 1")
    public abstract LiveData<Community> observe(String idOrSlug);

    @Query("SELECT * FROM community WHERE id = :idOrSlug OR slug = :idOrSlug ORDER BY localType LIMIT 1")
    public abstract Community find(String idOrSlug);

    @Query("SELECT localType FROM community WHERE id = :id")
    public abstract List<CommunityLocalType> localTypes(String id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(List<Community> communities);

    @Query("DELETE FROM community WHERE localType = :type")
    public abstract void deleteType(CommunityLocalType type);

    /** Puts the server's list of one type in place of the stored one. */
    @Transaction
    public void replaceType(CommunityLocalType type, List<Community> communities) {
        // Deleting first removes communities the server no longer lists. Both steps run in one
        // transaction, so observers are not notified with the type left empty between them.
        deleteType(type);
        insert(communities);
    }
}
