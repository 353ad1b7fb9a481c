package content

import app.data.Resource
import com.quaranix.messenger.android.io.api.CoyoApi
import com.quaranix.messenger.android.io.model.receive.ContentItem
import com.quaranix.messenger.android.io.model.receive.DashboardResponse
import com.quaranix.messenger.android.io.persistence.data.Page
import errors.ErrorHandler
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

/** Pages, as the server shows them to the user, and the user's dashboard. */
class PageRepository(private val api: CoyoApi, private val errorHandler: ErrorHandler) {

    /** The page; nothing when the server has none under that id or slug. */
    fun getPage(idOrSlug: String): Flow<Page> = flow {
        try {
            emit(api.page(idOrSlug))
        } catch (e: HttpException) {
            // not a page: the id may be a community's
        }
    }

    fun pageResource(idOrSlug: String): Flow<Resource<Page>> = flow {
        emit(
            Resource(
                try {
                    api.page(idOrSlug)
                } catch (e: HttpException) {
                    null
                }
            )
        )
    }

    /** The pages the user is a member of. */
    suspend fun getMyPages(): List<ContentItem> = errorHandler.listOrEmpty { api.content("my-pages") }

    /** The dashboard's order and header; null, with the error reported, when it cannot be had. */
    suspend fun getDashboard(): DashboardResponse? = errorHandler.orNull { api.dashboard() }
}
