/*
 * Exercises the media playback service under Robolectric. Each test instance builds and creates
 * its own service through a controller. The tests check what creation sets up (notification
 * channel, player settings, session), follow a short WAV clip through the player until the
 * analytics listeners report its start and stop, and then cover binding, task removal and
 * destruction. The player, the session and the analytics event list are shared between the service
 * and the assertions.
 */
package com.quaranix.messenger.android.feature.home.news

import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.session.MediaSession
import app.analytics.AnalyticsService
import com.quaranix.messenger.android.CoyoApplication
import java.io.File
import java.time.Duration
import java.nio.ByteBuffer
import java.nio.ByteOrder
import news.MediaPlaybackBinder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MediaPlaybackServiceTest {

    private val controller = Robolectric.buildService(MediaPlaybackService::class.java)
    /**
     * Created immediately, so onCreate has run before any test body starts.
     */
    private val service = controller.create().get()

    /** Sessions are registered process-wide by id: each test's service gives its session back. */
    @After
    fun destroy() {
        // The destroy test already tears the service down, and this guard keeps it from being
        // destroyed a second time.
        if (!service.player.isReleased) controller.destroy()
    }

    /** A WAV file of 0.1 s of 8-bit mono silence at 8 kHz. */
    private fun clip(): File = File.createTempFile("clip", ".wav").apply {
        // 0.1 s at 8000 samples per second, one byte per sample, gives 800 bytes of audio.
        val samples = 800
        // A standard 44-byte RIFF header. The RIFF size is 36 plus the data length, the fmt chunk
        // is 16 bytes (PCM, 1 channel, 8000 Hz, 8000 bytes/s, block align 1, 8 bits), and the data
        // size is the sample count.
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + samples).put("WAVEfmt ".toByteArray())
            .putInt(16).putShort(1).putShort(1).putInt(8000).putInt(8000).putShort(1).putShort(8)
            .put("data".toByteArray()).putInt(samples)
        // Unsigned 8-bit PCM is silent at its midpoint 0x80, so the clip plays silence.
        writeBytes(header.array() + ByteArray(samples) { 0x80.toByte() })
    }

    @Test
    fun creatingMakesTheChannelPlayerSessionAndNotifications() {
        val channel = service.getSystemService(NotificationManager::class.java).getNotificationChannel("media.NOW_PLAYING")
        assertEquals(NotificationManager.IMPORTANCE_LOW, channel.importance)
        // Seek back and seek forward both move by ten seconds.
        assertEquals(10_000L, service.player.seekBackIncrement)
        assertEquals(10_000L, service.player.seekForwardIncrement)
        assertEquals(C.USAGE_MEDIA, service.player.audioAttributes.usage)
        assertEquals(C.AUDIO_CONTENT_TYPE_MUSIC, service.player.audioAttributes.contentType)
        assertSame(service.player, service.mediaSession.player)
        assertTrue(service.mediaSession.sessionActivity != null)
        assertSame(CoyoApplication.instance.component.mixpanelManager, service.mixpanelManager)
    }

    @Test
    fun playingAnItemGoesThroughTheListeners() {
        // The event list is global, so it is cleared before this test's events are counted.
        AnalyticsService.events.clear()
        val item = MediaItem.Builder().setMediaId("briefing-1").setUri(Uri.fromFile(clip()))
            .setMediaMetadata(MediaMetadata.Builder().setTitle("Morning briefing").build()).build()
        service.player.setMediaItem(item)
        service.player.prepare()
        service.player.play()
        // A real-time limit of 20 seconds keeps the loop from spinning forever if the stop event
        // never comes.
        val end = System.currentTimeMillis() + 20_000
        while (AnalyticsService.events.none { it.name == "Media playback stopped" } && System.currentTimeMillis() < end) {
            // The player's thread runs on the Robolectric clock, which moves only when told to.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            // The short real sleep lets the player's own thread do its work between clock steps.
            Thread.sleep(5)
        }
        // Once the clip ends, the player is expected to be reset: paused, back at position 0 and
        // not left in the ended state.
        assertEquals("briefing-1", service.lastMediaId)
        assertEquals(
            listOf("Media playback started", "Media playback stopped"),
            AnalyticsService.events.filter { it.properties["mediaId"] == "briefing-1" }.map { it.name },
        )
        assertFalse(service.player.playWhenReady)
        assertEquals(0L, service.player.currentPosition)
        assertTrue(service.player.playbackState != Player.STATE_ENDED)
    }

    @Test
    fun bindingReturnsTheServicesBinder() {
        // The binder returned by onBind exposes the same service instance.
        assertSame(service, (service.onBind(Intent(service, MediaPlaybackService::class.java)) as MediaPlaybackBinder).service)
    }

    @Test
    fun removingTheTaskStopsPlaybackAndTheService() {
        service.player.play()
        // Removing the task is expected to pause playback and stop the service itself.
        service.onTaskRemoved(null)
        assertFalse(service.player.playWhenReady)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun destroyingReleasesTheSessionAndPlayer() {
        controller.destroy()
        assertTrue(service.player.isReleased)
        // The session's released flag is read through reflection, with access forced.
        val released = MediaSession::class.java.getDeclaredMethod("isReleased").apply { isAccessible = true }
        assertTrue(released.invoke(service.mediaSession) as Boolean)
    }
}
