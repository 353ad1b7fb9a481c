package x8

import androidx.arch.core.util.Function
import androidx.paging.DataSource
import bi.l_2
import com.quaranix.messenger.android.io.persistence.data.LikesEntity
import database.LikesDao

/** The likes a query selects, as pages of the likes table. */
class j0_2(
    private val likesDao: LikesDao,
    private val query: l_2,
    @Suppress("UNUSED_PARAMETER") caseId: Int,
) : DataSource.Factory<Int, LikesEntity>() {

    override fun create(): DataSource<Int, LikesEntity> = likesDao.likes(query.query).create()

    fun <T : Any> F(mapper: Function<LikesEntity, T>): DataSource.Factory<Int, T> = map(mapper)
}
