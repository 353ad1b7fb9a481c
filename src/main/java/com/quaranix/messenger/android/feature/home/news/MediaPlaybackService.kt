/*
 * Runs media playback in the background and exposes it through a Media3 session. onCreate builds
 * the pieces in order: a silent notification channel, the ExoPlayer, a MediaSession that wraps it,
 * then an async MediaController whose future feeds the notification's description adapter.
 * Listeners that receive this service are attached to the player last. onDestroy releases the
 * controller future, the player and the session, then detaches the notification. onTaskRemoved
 * pauses playback and stops the service.
 */
package com.quaranix.messenger.android.feature.home.news

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.IBinder

import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.datasource.DataSourceBitmapLoader
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.CacheBitmapLoader
import androidx.media3.session.MediaController
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import androidx.media3.ui.PlayerNotificationManager

import com.quaranix.bodenetoptiker.engage.android.R
import com.quaranix.messenger.android.CoyoApplication

import com.google.common.util.concurrent.ListenableFuture

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import news.ChannelManager
import news.MediaItemTransitionListener
import news.MediaPlaybackBinder
import news.MediaSessionCallback
import news.NowPlayingDescriptionAdapter
import news.NowPlayingItem
import news.PlaybackAnalyticsListener
import news.PlaybackEndedListener

import app.prefs.PreferencesStorage

import utils.MixpanelManager

@AndroidEntryPoint
class MediaPlaybackService : MediaSessionService() {
    /**
     * onBind returns this object in place of the binder from the base class.
     */
    val binder = MediaPlaybackBinder(this)
    /**
     * Holds the id of each NowPlayingItem entry, in declaration order.
     */
    val itemNames = ArrayList<String>().apply {
        addAll(NowPlayingItem.entries.map {
            it.id
        })
    }

    @Inject
    lateinit var mixpanelManager: MixpanelManager
    lateinit var mediaSession: MediaSession
    lateinit var player: ExoPlayer
    lateinit var notificationManager: PlayerNotificationManager
    lateinit var controllerFuture: ListenableFuture<MediaController>
    @Inject
    lateinit var preferences: PreferencesStorage
    @Inject
    lateinit var channelManager: ChannelManager
    /**
     * Nothing in this class assigns it, so reading it before some other code sets it throws.
     */
    lateinit var lastMediaId: String
    val sessionCallback = MediaSessionCallback(this)

    /**
     * Every controller gets the same session. It exists once onCreate has finished.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo) = mediaSession

    override fun onBind(intent: Intent?): IBinder? {
        // The base call still runs, but its returned binder is dropped.
        super.onBind(intent)
        return binder
    }
    
    override fun onCreate() {
        // Injection runs before super.onCreate, so the injected fields are set before any
        // base-class setup.
        CoyoApplication.instance.component.inject(this)
        super.onCreate()

        // Create the notification channel
        NotificationChannel(
            /* id = */ "media.NOW_PLAYING",
            /* name = */ "Now Playing",
            /* importance = */ NotificationManager.IMPORTANCE_LOW,
        ).also {
            it.description = "Media playback controls"
            // Low importance with no sound, lights or vibration keeps the playback notification
            // silent.
            it.setSound(null, null)
            it.enableLights(false)
            it.enableVibration(false)
        }.also {
            // Creating a channel whose id already exists does not make a second channel, so
            // repeated service starts reuse it.
            getSystemService(NotificationManager::class.java)
                .createNotificationChannel(it)
        }

        // Create the exoplayer
        ExoPlayer.Builder(this)
            .setSeekBackIncrementMs(10000)
            .setSeekForwardIncrementMs(10000)
            .build()
            .apply {
                // handleAudioFocus true lets the player request audio focus and react to losing it
                // by itself.
                setAudioAttributes(
                    /* audioAttributes = */ AudioAttributes.Builder()
                        // Set the audio content type
                        .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)

                        // Tell the player that this is media playback
                        .setUsage(C.USAGE_MEDIA)
                        .build(),

                    // Request audiofocus from the device
                    /* handleAudioFocus = */ true
                )
            }
            .also {
                // The player must be assigned here, because MediaSession.Builder reads it just
                // below.
                player = it
            }

        // Create a pending intent that opens the app
        val pendingIntent = packageManager
            .getLaunchIntentForPackage(packageName)
            .let {
                // With request code 0 and FLAG_UPDATE_CURRENT, a pending intent with the same code
                // is updated in place rather than added.
                PendingIntent.getActivity(
                    /* context = */ this,
                    /* requestCode = */ 0,
                    /* intent = */ it,
                    /* flags = */ PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            }

        // Create the mediasession
        mediaSession = MediaSession.Builder(
            /* context = */ this,
            /* player = */ player
        )
            .apply {
                // Set the callback
                setCallback(sessionCallback)

                // Set session activity
                setSessionActivity(pendingIntent)

                // CacheBitmapLoader reuses the last loaded bitmap when the same artwork is
                // requested again.
                setBitmapLoader(CacheBitmapLoader(DataSourceBitmapLoader(this@MediaPlaybackService)))
                setShowPlayButtonIfPlaybackIsSuppressed(true)
            }
            .build()

        // Set the notification manager
        MediaController.Builder(this, mediaSession.token).buildAsync()
            .also {
                // Kept so that onDestroy can release it.
                controllerFuture = it
                // The description adapter receives the future itself, not a built controller, so
                // it can be created before the controller exists.
                notificationManager =
                    PlayerNotificationManager.Builder(
                        /* context = */ application,
                        /* notificationId = */ 45881,
                        /* channelId = */ "media.NOW_PLAYING",
                    )
                        .setMediaDescriptionAdapter(NowPlayingDescriptionAdapter(it))
                        .setSmallIconResourceId(R.drawable.ic_notification_small)
                        .setPlayActionIconResourceId(R.drawable.exo_notification_play)
                        .setPauseActionIconResourceId(R.drawable.exo_notification_pause)
                        .setStopActionIconResourceId(R.drawable.exo_notification_stop)
                        .setRewindActionIconResourceId(R.drawable.exo_notification_rewind)
                        .setFastForwardActionIconResourceId(R.drawable.exo_notification_fastforward)
                        .setPreviousActionIconResourceId(R.drawable.exo_notification_previous)
                        .setNextActionIconResourceId(R.drawable.exo_notification_next)
                        .build()
            }
            .also {
                // Binds the notification to the player, which is now created. onDestroy undoes
                // this with setPlayer(null).
                notificationManager.setPlayer(player)
            }

        // Listen to the player events
        player.addListener(MediaItemTransitionListener(this))
        // Each listener is given the service, so it can reach its state, such as mediaSession and
        // mixpanelManager.
        player.addListener(PlaybackEndedListener(this))
        player.addListener(PlaybackAnalyticsListener(this))
    }

    override fun onDestroy() {
        // Releases the controller, or cancels it if it is still being built, before the session it
        // connects to goes away.
        MediaController.releaseFuture(controllerFuture)
        mediaSession.player.release()
        mediaSession.release()

        // Detached after the player is released, so the notification stops tracking the player.
        notificationManager.setPlayer(null)
        stopForeground(1)
        stopSelf()
        super.onDestroy()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        // Pausing only applies when playback is requested, so a paused player is left as it is.
        if(player.playWhenReady) {
            player.pause()
        }

        stopForeground(1)
        // stopSelf lets the system destroy the service, and onDestroy then releases everything
        // once no client is still bound.
        stopSelf()
    }
}
