/*
 * Resolves the items that controllers add to the session and hands the list back at once as a
 * completed future.
 */
package news

import androidx.media3.common.MediaItem
import androidx.media3.session.MediaSession
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.quaranix.messenger.android.feature.home.news.MediaPlaybackService

/** Lets controllers add items by their request URI, which a session does not play by default. */
class MediaSessionCallback(private val service: MediaPlaybackService) : MediaSession.Callback {

    /**
     * Items that already have a local configuration pass through unchanged. Any other item is
     * rebuilt with the media URI from its request metadata, so an item sent with only an id and a
     * mediaUri gets a URI the player can load.
     */
    override fun onAddMediaItems(
        mediaSession: MediaSession,
        controller: MediaSession.ControllerInfo,
        mediaItems: MutableList<MediaItem>,
    ): ListenableFuture<MutableList<MediaItem>> = Futures.immediateFuture(
        mediaItems.map { item ->
            if (item.localConfiguration != null) item else item.buildUpon().setUri(item.requestMetadata.mediaUri).build()
        }.toMutableList()
    )
}
