/*
 * Stores wiki articles and observes one by id as LiveData, which holds null while no row has that
 * id. Inserting an existing id replaces the row.
 */
package database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.quaranix.messenger.android.io.persistence.data.WikiArticle;

import java.util.List;

@Dao
public interface WikiArticleDao {

    @Query("SELECT * FROM wiki_article WHERE id = :id")
    LiveData<WikiArticle> observe(String id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<WikiArticle> articles);
}
