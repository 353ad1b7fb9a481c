package storage

import com.quaranix.messenger.android.io.api.CoyoApi

/** The timeline's items on the server, and the user's like, bookmark, subscription and shares of them. */
class TimelineRepository(private val api: CoyoApi) {

    suspend fun item(id: String) = api.timelineItem(id)

    /** Sets the user's like, bookmark or subscription of the item; the item as it is then. */
    suspend fun setFlag(id: String, flag: String, on: Boolean) =
        if (on) api.setTimelineItemFlag(id, flag) else api.clearTimelineItemFlag(id, flag)

    suspend fun share(id: String) = api.shareTimelineItem(id)

    /** Posts a new item (a poll or kudos); the item as the server made it. */
    suspend fun create(fields: Map<String, Any?>) = api.createTimelineItem(fields)

    suspend fun comments(id: String) = api.comments(id)

    suspend fun community(id: String) = api.community(id)

    suspend fun page(id: String) = api.page(id)

    suspend fun event(id: String) = api.event(id)
}
