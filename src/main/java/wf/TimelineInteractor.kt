/*
 * Stores a timeline item for a sender on the IO dispatcher. It inserts an entity that keeps the
 * whole response as Moshi JSON alongside its id, sender and creation time.
 */
package wf

import com.quaranix.messenger.android.io.model.receive.TimelineItemResponse
import com.quaranix.messenger.android.io.persistence.data.TimelineItemEntity
import com.squareup.moshi.Moshi
import database.TimelineItemDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The timelines kept on the device. */
class TimelineInteractor(private val timelineItemDao: TimelineItemDao, private val moshi: Moshi) {

    /** Puts the item on the sender's timeline. */
    suspend fun addItem(senderId: String, item: TimelineItemResponse) = withContext(Dispatchers.IO) {
        timelineItemDao.insert(TimelineItemEntity().apply {
            id = item.id
            this.senderId = senderId
            // Keeping the full response as JSON means fields beyond id and created are kept in
            // storage too.
            json = moshi.adapter(TimelineItemResponse::class.java).toJson(item)
            created = item.created
        })
    }
}
