package content

import com.quaranix.messenger.android.io.api.CoyoApi
import com.quaranix.messenger.android.io.persistence.data.Page
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

/** Pages, as the server shows them to the user. */
class PageRepository(private val api: CoyoApi) {

    /** The page; nothing when the server has none under that id or slug. */
    fun getPage(idOrSlug: String): Flow<Page> = flow {
        try {
            emit(api.page(idOrSlug))
        } catch (e: HttpException) {
            // not a page: the id may be a community's
        }
    }
}
