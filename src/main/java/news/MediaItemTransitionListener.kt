/*
 * Records on the service the id of each item the player moves to, so the service holds the id of
 * its last item.
 */
package news

import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import com.quaranix.messenger.android.feature.home.news.MediaPlaybackService

/** Remembers which item the service plays. */
class MediaItemTransitionListener(private val service: MediaPlaybackService) : Player.Listener {

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        // A null item leaves the id recorded before it unchanged.
        if (mediaItem != null) service.lastMediaId = mediaItem.mediaId
    }
}
