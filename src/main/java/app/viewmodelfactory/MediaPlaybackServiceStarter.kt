package app.viewmodelfactory

import android.content.Context

/** Starts the media playback service. */
class MediaPlaybackServiceStarter(private val context: Context)
