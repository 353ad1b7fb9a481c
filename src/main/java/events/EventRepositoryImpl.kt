/*
 * Fetches upcoming events as the server's "events" content; network or HTTP failures are reported
 * and give an empty list.
 */
package events

import com.quaranix.messenger.android.io.api.CoyoApi
import com.quaranix.messenger.android.io.model.receive.ContentItem
import errors.ErrorHandler

class EventRepositoryImpl(private val api: CoyoApi, private val errorHandler: ErrorHandler) : EventRepository {

    override suspend fun getUpcomingEvents(): List<ContentItem> = errorHandler.listOrEmpty { api.content("events") }
}
