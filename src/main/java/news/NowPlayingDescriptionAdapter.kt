/*
 * Gives the player notification its title, text and tap action from the current item's metadata
 * and from the session's controller, which arrives through a future.
 */
package news

import android.app.PendingIntent
import android.graphics.Bitmap
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.ui.PlayerNotificationManager
import com.google.common.util.concurrent.ListenableFuture

/** The notification's title and text from the playing item; a tap opens the session's activity. */
class NowPlayingDescriptionAdapter(
    private val controller: ListenableFuture<MediaController>,
) : PlayerNotificationManager.MediaDescriptionAdapter {

    /**
     * An item without a title gives an empty title, since this method may not return null.
     */
    override fun getCurrentContentTitle(player: Player): CharSequence = player.mediaMetadata.title ?: ""

    /**
     * The artist is the text; an item without an artist shows no text.
     */
    override fun getCurrentContentText(player: Player): CharSequence? = player.mediaMetadata.artist

    /**
     * Until the controller future has completed there is no tap action, so get() returns at once
     * and does not wait.
     */
    override fun createCurrentContentIntent(player: Player): PendingIntent? =
        if (controller.isDone) controller.get().sessionActivity else null

    /**
     * No large icon is given, and the callback is never used.
     */
    override fun getCurrentLargeIcon(player: Player, callback: PlayerNotificationManager.BitmapCallback): Bitmap? = null
}
