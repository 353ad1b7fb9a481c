package base

import android.app.Activity
import android.content.Intent
import ag.Sender
import com.quaranix.messenger.android.feature.channel.ChannelActivity
import com.quaranix.messenger.android.feature.communities.CommunityDetailsActivity

/** Opens screens from a screen. */
class Navigator(val activity: Activity) {

    val context get() = activity

    fun navigate(intent: Intent) = activity.startActivity(intent)

    fun openChannel(channelId: String) =
        navigate(Intent(activity, ChannelActivity::class.java).putExtra("channelId", channelId))

    /** Opens a sender's screen; only communities have one here. */
    fun openSender(sender: Sender) {
        if (sender.type == "community") {
            navigate(Intent(activity, CommunityDetailsActivity::class.java).putExtra("communityIdOrSlug", sender.id))
        }
    }
}
