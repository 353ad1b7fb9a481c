// Stand-in for androidx recyclerview-selection, which is not served here: the app builds the
// selection tracker's parts by hand (app.channel.ChannelsFragment), so this is a small own
// implementation of the parts it names, doing the real selecting: touch, long press, drag, mouse
// clicks, band selection and reset.
package selection

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/** A part whose state a reset clears. */
interface Resettable {
    fun isResetRequired(): Boolean
    fun reset()
}

/** Maps adapter positions to selection keys and back; scope 0 means every key has a position. */
abstract class KeyProvider(val scope: Int) {
    abstract fun getKey(position: Int): String?
    abstract fun getPosition(key: String): Int
}

/** An item under a touch: its position and key, and whether it is dragged rather than band-selected. */
class ItemDetails(val position: Int, val key: String?, val inDragRegion: Boolean = false)

/** Finds the item under a motion event. */
abstract class DetailsLookup {
    abstract fun getItemDetails(e: MotionEvent): ItemDetails?
}

/** Which keys may change state. */
open class SelectionPredicate {
    open fun canSetStateForKey(key: String, nextState: Boolean) = true
    open fun canSelectMultiple() = true
}

/** Hears the selection change. */
abstract class SelectionObserver {
    open fun onItemStateChanged(key: String, selected: Boolean) = Unit
    open fun onSelectionRefresh() = Unit
    open fun onSelectionChanged() = Unit
    open fun onSelectionCleared() = Unit
}

/** Answers an event on an item (drag start, activation, context click); true when it handled it. */
fun interface EventHandler {
    fun onEvent(e: MotionEvent, details: ItemDetails?): Boolean
}

/** Whether a band selection may start at the event. */
fun interface BandPredicate {
    fun canInitiate(e: MotionEvent): Boolean
}

/** The item the keyboard or mouse last acted on: where a shift-click range starts. */
class FocusDelegate {
    var focusedPosition = RecyclerView.NO_POSITION
}

/** Counts the gestures and bands in progress. */
class OperationMonitor {
    private var count = 0

    fun start() {
        count++
    }

    fun stop() {
        if (count > 0) count--
    }

    val resetHandler: Resettable = object : Resettable {
        override fun isResetRequired() = count > 0
        override fun reset() {
            count = 0
        }
    }
}

/** The selected keys, with those a band selects for now. */
class KeySelection : Iterable<String> {
    internal val primary = LinkedHashSet<String>()
    internal val provisional = LinkedHashSet<String>()

    operator fun contains(key: String) = key in primary || key in provisional

    override fun iterator() = (primary + provisional).iterator()
}
