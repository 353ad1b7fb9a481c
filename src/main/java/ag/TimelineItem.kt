package ag

import com.quaranix.messenger.android.io.model.receive.TimelineItemType

/** A timeline post as the signed-in user sees it: what they may do, and their like, bookmark and follow. */
data class TimelineItem(
    val id: String,
    val type: TimelineItemType,
    val sender: Sender,
    val content: String? = null,
    val title: String? = null,
    val permissions: Permissions? = null,
    val subscribed: Boolean? = null,
    val commentsHidden: Boolean? = null,
    val likes: Likes? = null,
    val commentCount: Int? = null,
    val bookmarked: Boolean = false,
    val data: Data? = null,
) {
    data class Permissions(val comment: Boolean?, val like: Boolean?)

    data class Likes(val count: Int?, val liked: Boolean = false)

    /** What a community, page or event item points at. */
    data class Data(val community: Reference? = null, val page: Reference? = null, val event: Event? = null)

    data class Reference(val target: Target?)

    data class Target(val params: Params?)

    data class Params(val id: String?)

    data class Event(val id: String?)
}

/** A loaded item with what the user may do with it. */
data class TimelineItemDetails(val item: TimelineItem, val socialState: SocialState?) {
    data class SocialState(val canLike: Boolean, val canComment: Boolean)
}
