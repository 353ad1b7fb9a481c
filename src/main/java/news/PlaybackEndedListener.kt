package news

import androidx.media3.common.Player
import com.quaranix.messenger.android.feature.home.news.MediaPlaybackService

/** At the end of the list, goes back to its start, paused, so that play starts it again. */
class PlaybackEndedListener(private val service: MediaPlaybackService) : Player.Listener {

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) {
            service.player.pause()
            service.player.seekToDefaultPosition(0)
        }
    }
}
