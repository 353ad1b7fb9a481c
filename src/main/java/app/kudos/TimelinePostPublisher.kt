/*
 * Converts a domain timeline item into the response model and adds it to the timeline under the
 * view model's sender id. Scalar fields are copied as they are. Every nested part is rebuilt in
 * its response form: author, recipients, shares, relevant share, attachments, permissions,
 * subscription, and link and video previews. Optional parts stay null when absent. Because publish
 * suspends, it must be called from a coroutine.
 */
package app.kudos

import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel
import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.messenger.android.io.model.receive.AttachmentMetadata
import com.quaranix.messenger.android.io.model.receive.AttachmentResponse
import com.quaranix.messenger.android.io.model.receive.AttachmentStorage
import com.quaranix.messenger.android.io.model.receive.ImageMetaData
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.quaranix.messenger.android.io.model.receive.RelevantShareResponse
import com.quaranix.messenger.android.io.model.receive.SubscriptionInfoResponse
import com.quaranix.messenger.android.io.model.receive.TimelineItemResponse
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.messenger.android.io.model.receive.VideoPreviewResponse

import domain.TimelineItem

class TimelinePostPublisher(
    private val viewModel: CreatePollOrKudosViewModel,
    private val source: TimelineItem
) {

    suspend fun publish() {

        val timelineInteractor = viewModel.timelineInteractor

        val id = source.id
        val author = PollOrKudosScreens.toSenderResponse(source.author)
        val recipients = source.recipients?.map { PollOrKudosScreens.toSenderResponse(it) }
        val typeName = source.typeName
        // The item type is looked up by its numeric id, and an id missing from the map becomes
        // OTHER instead of failing.
        val itemType = TimelineItemType.map[source.itemType.id] ?: TimelineItemType.OTHER
        val created = source.created
        val modified = source.modified
        val data = source.data?.let { PollOrKudosScreens.toResponseData(it) }
        val parentId = source.parentId
        val unread = source.unread
        val edited = source.edited
        val sticky = source.sticky
        val fileCount = source.webLink
        val restricted = source.restricted
        val sharedTimelinePost = source.relevantShare?.let {
            // The shared post's author and data are always converted, while its recipient is
            // converted only when present.
            RelevantShareResponse(
                it.id, PollOrKudosScreens.toSenderResponse(it.author), it.recipient?.let { recipient -> PollOrKudosScreens.toSenderResponse(recipient) },
                PollOrKudosScreens.toResponseData(it.data), it.unread, it.created, it.modified
            )
        }
        val attachmentsResponse = source.attachments?.let { attachments ->

            attachments.map {
                // A null storage is mapped through the name "UNKNOWN". valueOf throws
                // IllegalArgumentException for any name without a matching constant. Only image
                // metadata (width, height, rotation) is carried over, and missing metadata or a
                // missing image stays null.
                AttachmentResponse(
                    it.id, it.name, it.contentType, it.length, it.created, it.modified, it.fileId, it.senderId, it.url,
                    AttachmentStorage.valueOf(it.storage?.name ?: "UNKNOWN"),
                    it.deleted, it.metadata?.let { metadata ->
                        AttachmentMetadata(
                            metadata.image?.let { image ->
                                ImageMetaData(
                                    image.width, image.height,
                                    image.rotation
                                )
                            }
                        )
                    }
                )
            }
        }
        val permissionsResponse = source.permissions?.let {
            PermissionsResponse(
                it.canEdit, it.canDelete, it.canLike, it.canComment, it.canShare,
                it.canSubscribe, it.canMakeSticky, it.canReport, it.canPin, it.canTranslate, it.canManage
            )
        }
        val subscriptionInfoResponse = source.subscriptionInfo?.let {
            SubscriptionInfoResponse(it.id)
        }
        val linkPreviewResponse = source.linkPreviews?.map {
            LinkPreviewResponse(
                it.url, it.title, it.description, it.imageUrl, it.faviconUrl, it.secure, it.type, it.siteName, it.videoId,
                it.videoUrl,
                it.author, it.publisher, it.locale, it.domain, it.imageWidth
            )
        }
        val videoPreviewResponses = source.videoPreviews?.map {
            VideoPreviewResponse(
                it.url, it.title, it.duration,
                it.thumbnailUrl, it.width, it.height, it.videoUrl, it.description, it.provider, it.embedUrl
            )
        }
        // The like count is never taken from the source, so every published response starts from
        // LikeCountResponse.EMPTY.
        val likeCount = LikeCountResponse.EMPTY

        val shares = source.shares?.map { PollOrKudosScreens.toSenderResponse(it) }
        // The arguments are positional, so their order must match the TimelineItemResponse
        // constructor. The literal null sits between the video previews and the like count.
        val timelineItemResponse = TimelineItemResponse(
            id, author, recipients, typeName, itemType, created, modified, data, parentId, unread, edited, sticky,
            fileCount, restricted,
            sharedTimelinePost, attachmentsResponse, permissionsResponse,
            subscriptionInfoResponse, linkPreviewResponse, videoPreviewResponses,
            null, likeCount, shares
        )
        timelineInteractor.addItem(viewModel.senderId, timelineItemResponse)
        // This is set only after addItem returns, so an exception from addItem leaves the
        // submitting flag unchanged.
        viewModel.isSubmittingState.value = true
    }
}
