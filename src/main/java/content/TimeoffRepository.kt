/*
 * Fetches the time-off entries as content items by calling the API's content call with "timeoff",
 * wrapped in the error handler's listOrEmpty.
 */
package content

import com.quaranix.messenger.android.io.api.CoyoApi
import com.quaranix.messenger.android.io.model.receive.ContentItem
import errors.ErrorHandler

/** Who is away, and when. */
class TimeoffRepository(private val api: CoyoApi, private val errorHandler: ErrorHandler) {

    suspend fun getTimeOff(): List<ContentItem> = errorHandler.listOrEmpty { api.content("timeoff") }
}
