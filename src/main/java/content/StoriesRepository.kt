package content

import com.quaranix.messenger.android.io.api.CoyoApi
import com.quaranix.messenger.android.io.model.receive.ContentItem
import errors.ErrorHandler

/** The stories of the user's pages and communities. */
class StoriesRepository(private val api: CoyoApi, private val errorHandler: ErrorHandler) {

    suspend fun getStories(): List<ContentItem> = errorHandler.listOrEmpty { api.content("stories") }
}
