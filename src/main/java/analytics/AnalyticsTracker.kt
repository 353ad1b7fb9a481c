/*
 * Turns community actions into named analytics events with property maps and passes them to the
 * MixpanelManager.
 */
package analytics

import com.quaranix.messenger.android.io.persistence.data.Community
import utils.MixpanelManager

/** The app's analytics events about communities. */
class AnalyticsTracker(private val mixpanelManager: MixpanelManager) {

    /**
     * The attachment count arrives as a string and is sent unchanged under the key attachments.
     */
    fun trackSubCommentSent(commentId: String, targetId: String, targetType: String, attachmentCount: String) =
        mixpanelManager.track(
            "sub_comment_sent",
            mapOf("commentId" to commentId, "targetId" to targetId, "targetType" to targetType, "attachments" to attachmentCount),
        )

    fun trackCommunityLeft(community: Community) =
        mixpanelManager.track("community_left", mapOf("communityId" to community.id, "public" to community.isPublic))
}
