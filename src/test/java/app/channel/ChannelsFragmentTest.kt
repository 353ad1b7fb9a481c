/*
 * Robolectric tests of ChannelsFragment against a signed-in test backend. Each test hosts the
 * fragment in a bare AppCompatActivity and waits for three rows. It then checks what the rows
 * show, what a tap starts, how long-press selection changes the title and back handling, and how
 * the adapter filters selected ids. Feature flags are written to shared preferences before the
 * fragment is hosted. Touches are dispatched as MotionEvents, with the main looper advanced by the
 * hold time.
 */
package app.channel

import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.quaranix.bodenetoptiker.engage.android.R
import com.quaranix.messenger.android.CoyoApplication
import com.quaranix.messenger.android.feature.channel.ChannelActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import outline.GroupChannelOutline
import testing.eventually
import testing.signedIn

@RunWith(RobolectricTestRunner::class)
class ChannelsFragmentTest {

    /**
     * JUnit makes a fresh instance for each test, so each test gets its own backend, which stop()
     * shuts down afterwards.
     */
    private val backend = signedIn()
    private val prefs = CoyoApplication.instance.component.sharedPreferences
    /**
     * Channel ids the tests select and compare against; group is the channel the second row opens.
     */
    private val direct = "ch000000-0001-4000-8000-000000000001"
    private val group = "ch000000-0002-4000-8000-000000000002"

    @After
    fun stop() = backend.stop()

    /**
     * Waits until the list has laid out three children, so callers can index rows 0 to 2 directly.
     */
    private fun host(): ChannelsFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = ChannelsFragment()
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        eventually { fragment.binding.channelsFragmentRecyclerView.childCount == 3 }
        return fragment
    }

    private fun ChannelsFragment.row(index: Int) = binding.channelsFragmentRecyclerView.getChildAt(index)

    /**
     * Returns null when the view is not visible, so assertNull checks that a field is hidden
     * rather than empty.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).takeIf { it.visibility == View.VISIBLE }?.text?.toString()

    /** A finger touching the row, lifted after holdMillis. */
    private fun ChannelsFragment.touch(index: Int, holdMillis: Long) {
        val list = binding.channelsFragmentRecyclerView
        val row = row(index)
        // Both events share this down time, as the events of one gesture must; only the event time
        // moves on.
        val down = SystemClock.uptimeMillis()
        // The touch point is the row's horizontal middle and vertical centre in list coordinates,
        // since row.top is measured within the list.
        fun event(action: Int) = MotionEvent.obtain(
            down, SystemClock.uptimeMillis(), action, 1,
            arrayOf(MotionEvent.PointerProperties().apply { toolType = MotionEvent.TOOL_TYPE_FINGER }),
            arrayOf(MotionEvent.PointerCoords().apply { x = row.width / 2f; y = row.top + row.height / 2f }),
            0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0,
        )
        list.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN))
        // Advancing the looper by the hold time lets long-press timers fire: 1000 ms passes the
        // long-press timeout, while 10 ms does not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis))
        list.dispatchTouchEvent(event(MotionEvent.ACTION_UP))
        // Runs callbacks the up event posted, so a click is handled before the test asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theListShowsEachChannelsPartnerOrGroupLastMessageAndUnreadCount() {
        val fragment = host()
        val (first, second, third) = (0..2).map { fragment.row(it) }
        assertEquals("Max Muster", first.text(R.id.channelName))
        // The time may be in 24-hour or 12-hour form depending on the locale, hence the optional
        // AM/PM.
        assertTrue(first.text(R.id.channelDate)!!.matches(Regex("\\d{1,2}:\\d{2}( [AP]M)?")))
        assertEquals("2", first.text(R.id.channelUnreadCount))
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.avatarStatus).visibility)
        assertEquals("Platform team", second.text(R.id.channelName))
        assertEquals("Max Muster: The deploy is done", second.text(R.id.channelLastMessage))
        // An older last message shows a short date instead of a time.
        assertEquals("12/1/25", second.text(R.id.channelDate))
        assertNull(second.text(R.id.channelUnreadCount))
        // The third channel has no last message, which shows as an empty visible text rather than
        // a hidden one.
        assertEquals(listOf("Office move", ""), listOf(third.text(R.id.channelName), third.text(R.id.channelLastMessage)))
        // Without a selection feature flag the adapter has no selection state.
        assertNull(fragment.channelAdapter().selectionState)
    }

    @Test
    fun aTapOpensTheChannel() {
        val fragment = host()
        // A 10 ms touch counts as a tap, not a long press.
        fragment.touch(1, 10)
        val started = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(ChannelActivity::class.java.name, started.component?.className)
        assertEquals(group, started.getStringExtra("channelId"))
    }

    @Test
    fun withSelectionOnALongPressSelectsMoreRowsJoinAndBackClears() {
        // Enables selection before hosting, so the fragment starts with the flag set.
        prefs.edit().putBoolean("feature_select_channels", true).commit()
        val fragment = host()
        val activity = fragment.requireActivity()
        // A long press selects the first row at once and puts the count in the title.
        fragment.touch(0, 1000)
        assertTrue(fragment.row(0).isSelected)
        assertEquals("1 selected", activity.title)
        fragment.touch(1, 10)
        // Once selection is active, a tap adds a row instead of opening the channel, which the
        // null next activity confirms.
        eventually { fragment.row(1).isSelected }
        assertEquals("2 selected", activity.title)
        assertNull(shadowOf(activity).nextStartedActivity)

        // The first back press clears the selection and restores the title; the second, with
        // nothing selected, finishes the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        eventually { !fragment.row(0).isSelected && !fragment.row(1).isSelected }
        assertEquals("Chats", activity.title)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun filterChannelsGivesTheSelectedIdsThatMatch() {
        // The manage flag alone gives the adapter a selection state here.
        prefs.edit().putBoolean("feature_manage_channels", true).commit()
        val adapter = host().channelAdapter()
        val tracker = adapter.selectionState!!
        tracker.select(direct)
        tracker.select(group)
        // Only selected ids whose channel passes the predicate come back: of the direct and group
        // channels, only the group one.
        assertEquals(listOf(group), adapter.filterChannels(tracker.selection) { it.outline is GroupChannelOutline })
        // A null selection gives an empty list even when the predicate accepts everything.
        assertEquals(emptyList<String>(), adapter.filterChannels(null) { true })
    }
}
