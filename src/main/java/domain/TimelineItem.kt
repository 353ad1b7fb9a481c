/*
 * Holds one timeline post as an immutable value: its author and optional recipients, type,
 * timestamps, state flags, a free-form data map, and optional extras such as attachments,
 * permissions, previews and the senders who shared it. As a data class, equality and copy cover
 * every constructor field, so two items are equal only when all of them, nested lists and Share
 * included, are equal.
 */
package domain

import ag.Sender
import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.messenger.android.io.model.receive.AttachmentResponse
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.quaranix.messenger.android.io.model.receive.SubscriptionInfoResponse
import com.quaranix.messenger.android.io.model.receive.VideoPreviewResponse

/** A timeline post as the app works with it. */
data class TimelineItem(
    val id: String,
    val author: Sender,
    val recipients: List<Sender>?,
    val typeName: String?,
    val itemType: ItemType,
    val created: Long,
    val modified: Long,
    val data: Map<String, Any?>?,
    val parentId: String?,
    val unread: Boolean,
    val edited: Boolean,
    val sticky: Boolean,
    val webLink: String?,
    val restricted: Boolean,
    val relevantShare: Share? = null,
    val attachments: List<AttachmentResponse>? = null,
    val permissions: PermissionsResponse? = null,
    val subscriptionInfo: SubscriptionInfoResponse? = null,
    val linkPreviews: List<LinkPreviewResponse>? = null,
    val videoPreviews: List<VideoPreviewResponse>? = null,
    val shares: List<Sender>? = null,
) {

    /**
     * Wraps the type id in its own class so it cannot be swapped with the other String fields; two
     * types are equal exactly when their ids are.
     */
    data class ItemType(val id: String)

    /** The post this one shares. */
    data class Share(
        val id: String,
        val author: Sender,
        val recipient: Sender?,
        val data: Map<String, Any?>,
        val unread: Boolean,
        val created: Long,
        val modified: Long,
    )
}
