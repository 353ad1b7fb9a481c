/*
 * Fetches the featured news as content items by calling the API's content call with "news",
 * wrapped in the error handler's listOrEmpty.
 */
package content

import com.quaranix.messenger.android.io.api.CoyoApi
import com.quaranix.messenger.android.io.model.receive.ContentItem
import errors.ErrorHandler

/** The featured news posts. */
class NewsRepository(private val api: CoyoApi, private val errorHandler: ErrorHandler) {

    suspend fun getFeaturedNews(): List<ContentItem> = errorHandler.listOrEmpty { api.content("news") }
}
