/*
 * Reports each start and stop of playback to the service's analytics tracker, with the current
 * item's id and title.
 */
package news

import androidx.media3.common.Player
import com.quaranix.messenger.android.feature.home.news.MediaPlaybackService

/** Tracks when the playing item starts and stops. */
class PlaybackAnalyticsListener(private val service: MediaPlaybackService) : Player.Listener {

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // With no current item there is nothing to name, so the change is not tracked.
        val item = service.player.currentMediaItem ?: return
        service.mixpanelManager.track(
            if (isPlaying) "Media playback started" else "Media playback stopped",
            mapOf("mediaId" to item.mediaId, "title" to item.mediaMetadata.title?.toString()),
        )
    }
}
