package base

import android.app.Activity
import android.content.Intent
import ag.Sender
import com.quaranix.messenger.android.feature.channel.ChannelActivity
import com.quaranix.messenger.android.feature.communities.CommunityDetailsActivity
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import coyo.sendcomment.CommentThreadActivity

/** Opens screens from a screen. */
class Navigator(val activity: Activity) {

    val context get() = activity

    fun navigate(intent: Intent) = activity.startActivity(intent)

    fun startActivity(intent: Intent) = navigate(intent)

    fun openChannel(channelId: String) =
        navigate(Intent(activity, ChannelActivity::class.java).putExtra("channelId", channelId))

    /** Opens what a file belongs to, from the screen: a timeline item, a comment's thread or a community. */
    fun navigateToTarget(from: Activity, targetType: String, id: String) {
        val screen = when (targetType) {
            "timeline-item" -> Intent(from, TimelineDetailsActivity::class.java).putExtra("timelineItemId", id)
            "comment" -> Intent(from, CommentThreadActivity::class.java).putExtra("mainCommentId", id)
            "community" -> Intent(from, CommunityDetailsActivity::class.java).putExtra("communityIdOrSlug", id)
            else -> return
        }
        from.startActivity(screen)
    }

    /** Opens a sender's screen; only communities have one here. */
    fun openSender(sender: Sender) {
        if (sender.type == "community") {
            navigate(Intent(activity, CommunityDetailsActivity::class.java).putExtra("communityIdOrSlug", sender.id))
        }
    }
}

/** Makes a screen's navigator. */
class NavigatorFactory {
    fun create(activity: Activity) = Navigator(activity)
}
