// Stand-in for androidx recyclerview-selection (see Selection.kt): what taps, long presses,
// mouse clicks and drags do to the selection.
package selection

import android.view.KeyEvent
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Finger gestures: a long press selects the item and starts drag selection; while something is
 * selected, a tap adds or removes the item; without a selection, a tap activates it.
 */
class TouchSelectionHandler(
    private val tracker: SelectionTrackerImpl,
    @Suppress("UNUSED_PARAMETER") keyProvider: KeyProvider,
    private val detailsLookup: DetailsLookup,
    private val predicate: SelectionPredicate,
    private val gestureStarter: Runnable,
    private val onDragInitiated: EventHandler?,
    private val onItemActivated: EventHandler?,
    private val focusDelegate: FocusDelegate,
    private val hapticPerformer: Runnable,
    private val onLongPressed: Runnable,
) : MotionHandler() {

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        val details = detailsLookup.getItemDetails(e) ?: return false
        val key = details.key ?: return false
        if (!tracker.hasSelection()) return onItemActivated?.onEvent(e, details) ?: false
        if (tracker.isSelected(key)) tracker.deselect(key) else tracker.select(key)
        focusDelegate.focusedPosition = details.position
        return true
    }

    override fun onLongPress(e: MotionEvent) {
        val details = detailsLookup.getItemDetails(e) ?: return
        val key = details.key ?: return
        if (tracker.isSelected(key)) {
            // a selected item is dragged elsewhere when the app takes it
            if (onDragInitiated?.onEvent(e, details) == true) return
        } else if (!tracker.select(key)) {
            return
        }
        tracker.anchorRange(details.position)
        focusDelegate.focusedPosition = details.position
        if (predicate.canSelectMultiple()) gestureStarter.run()
        hapticPerformer.run()
        onLongPressed.run()
    }
}

/**
 * Mouse clicks: ctrl-click adds or removes an item, shift-click selects the range from the last
 * clicked item, a click while something is selected selects only that item, a click on no item
 * clears the selection; the secondary button asks for the context menu; otherwise the item is activated.
 */
class MouseSelectionHandler(
    private val tracker: SelectionTrackerImpl,
    @Suppress("UNUSED_PARAMETER") keyProvider: KeyProvider,
    private val detailsLookup: DetailsLookup,
    private val onContextClick: EventHandler?,
    private val onItemActivated: EventHandler?,
    private val focusDelegate: FocusDelegate,
) : MotionHandler() {

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        val details = detailsLookup.getItemDetails(e)
        if (e.isButtonPressed(MotionEvent.BUTTON_SECONDARY)) return onContextClick?.onEvent(e, details) ?: false
        val key = details?.key ?: return tracker.clearSelection()
        when {
            (e.metaState and KeyEvent.META_CTRL_ON != 0) -> if (tracker.isSelected(key)) tracker.deselect(key) else tracker.select(key)
            (e.metaState and KeyEvent.META_SHIFT_ON != 0) && focusDelegate.focusedPosition != RecyclerView.NO_POSITION -> {
                tracker.anchorRange(focusDelegate.focusedPosition)
                tracker.extendRange(details.position)
                tracker.endRange()
                return true
            }
            tracker.hasSelection() -> {
                tracker.clearSelection()
                tracker.select(key)
            }
            else -> return onItemActivated?.onEvent(e, details) ?: false
        }
        focusDelegate.focusedPosition = details.position
        return true
    }
}

/** The item under a touch, and scrolling, of the recycler view. */
class ViewDelegate(private val recyclerView: RecyclerView, @Suppress("UNUSED_PARAMETER") case: Int) {

    val height get() = recyclerView.height

    /** The position of the item at the event's height; below the last item, the last one. */
    fun itemUnder(e: MotionEvent): Int {
        val child = recyclerView.findChildViewUnder(e.x.coerceIn(0f, recyclerView.width - 1f), e.y)
            ?: recyclerView.getChildAt(recyclerView.childCount - 1)?.takeIf { e.y > it.bottom }
            ?: return RecyclerView.NO_POSITION
        return recyclerView.getChildAdapterPosition(child)
    }

    fun scrollBy(dy: Int) = recyclerView.scrollBy(0, dy)
}

/** Scrolls the list while a drag or band is near its top or bottom edge. */
class ScrollHelper(private val view: ViewDelegate) {

    fun scroll(y: Float) {
        val edge = view.height / 8
        when {
            y < edge -> view.scrollBy(-edge / 2)
            y > view.height - edge -> view.scrollBy(edge / 2)
        }
    }
}

/** Drag selection: once started by a long press, moving the finger selects the range to the item under it. */
class DragSelectionHelper(
    private val tracker: SelectionTrackerImpl,
    @Suppress("UNUSED_PARAMETER") predicate: SelectionPredicate,
    private val view: ViewDelegate,
    private val scroller: ScrollHelper,
    private val monitor: OperationMonitor,
) : RecyclerView.OnItemTouchListener, Resettable {

    private var started = false

    fun start() {
        if (started) return
        started = true
        monitor.start()
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (started) onTouchEvent(rv, e)
        return started
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        if (!started) return
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                val position = view.itemUnder(e)
                if (position != RecyclerView.NO_POSITION) tracker.extendRange(position)
                scroller.scroll(e.y)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> reset()
        }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit

    override fun isResetRequired() = started

    override fun reset() {
        if (!started) return
        started = false
        tracker.endRange()
        monitor.stop()
    }
}

/** Mouse drags: on a selected item the app may drag it away; elsewhere a band selection starts. */
class PointerEventHandler(
    private val detailsLookup: DetailsLookup,
    private val onDragInitiated: EventHandler?,
    private val bandHelper: BandSelectionHelper?,
) : RecyclerView.OnItemTouchListener {

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (e.actionMasked == MotionEvent.ACTION_MOVE && e.isButtonPressed(MotionEvent.BUTTON_PRIMARY)) {
            val details = detailsLookup.getItemDetails(e)
            if (details?.inDragRegion == true) return onDragInitiated?.onEvent(e, details) ?: false
        }
        return bandHelper?.onInterceptTouchEvent(rv, e) ?: false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        bandHelper?.onTouchEvent(rv, e)
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit
}

/** Tells the adapter which rows changed with the selection, on the runner (the view's post). */
class AdapterChangeObserver(
    runner: androidx.core.util.Consumer<Runnable>,
    tracker: SelectionTrackerImpl,
    keyProvider: KeyProvider,
    adapter: RecyclerView.Adapter<*>,
) {
    init {
        tracker.observers += object : SelectionObserver() {
            override fun onItemStateChanged(key: String, selected: Boolean) {
                val position = keyProvider.getPosition(key)
                if (position != RecyclerView.NO_POSITION) runner.accept(Runnable { adapter.notifyItemChanged(position, SELECTION) })
            }
        }
    }

    private companion object {
        const val SELECTION = "selection"
    }
}
