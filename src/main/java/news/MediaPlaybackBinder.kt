package news

import android.os.Binder
import com.quaranix.messenger.android.feature.home.news.MediaPlaybackService

/** What clients in the app get when they bind the playback service: the service itself. */
class MediaPlaybackBinder(val service: MediaPlaybackService) : Binder()
