package events

import com.quaranix.messenger.android.io.model.receive.ContentItem

/** The events the user is invited to. */
interface EventRepository {

    suspend fun getUpcomingEvents(): List<ContentItem>
}
