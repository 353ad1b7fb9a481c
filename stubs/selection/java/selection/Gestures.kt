// Stand-in for androidx recyclerview-selection (see Selection.kt): routing of touch events and gestures.
package selection

import android.util.SparseArray
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/** Answers the gestures of one tool type (finger or mouse). */
abstract class MotionHandler {
    open fun onSingleTapUp(e: MotionEvent) = false
    open fun onLongPress(e: MotionEvent) = Unit
}

/** The gesture handler of each tool type. */
class ToolHandlers {
    private val handlers = SparseArray<MotionHandler>()

    fun set(toolType: Int, handler: MotionHandler) = handlers.put(toolType, handler)

    fun get(e: MotionEvent): MotionHandler? = handlers.get(e.getToolType(0))
}

/** Hands the detector's taps and long presses to the handler of the event's tool type. */
class GestureListener : GestureDetector.SimpleOnGestureListener() {
    val toolHandlers = ToolHandlers()

    // false, so the recycler view does not take over the touch stream at its start
    override fun onDown(e: MotionEvent) = false

    override fun onSingleTapUp(e: MotionEvent) = toolHandlers.get(e)?.onSingleTapUp(e) ?: false

    override fun onLongPress(e: MotionEvent) {
        toolHandlers.get(e)?.onLongPress(e)
    }
}

/**
 * A touch listener of the recycler view. Made empty, it routes each event to the listeners
 * registered for its tool type; with a detector, it feeds the detector and takes the events the
 * detector handled; with a blocker, it asks the blocker unless a child has disallowed intercepting.
 */
class TouchListenerRouter private constructor(
    private val detector: GestureDetector?,
    private val blocker: InterceptBlocker?,
) : RecyclerView.OnItemTouchListener, Resettable {

    constructor() : this(null, null)
    constructor(detector: GestureDetector) : this(detector, null)
    constructor(blocker: InterceptBlocker) : this(null, blocker)

    private val routes = SparseArray<MutableList<RecyclerView.OnItemTouchListener>>()
    private var disallowed = false

    fun register(toolType: Int, listener: RecyclerView.OnItemTouchListener) {
        (routes.get(toolType) ?: mutableListOf<RecyclerView.OnItemTouchListener>().also { routes.put(toolType, it) }) += listener
    }

    private fun routed(e: MotionEvent) = routes.get(e.getToolType(0)).orEmpty()

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (e.actionMasked == MotionEvent.ACTION_DOWN) disallowed = false
        if (detector != null) return detector.onTouchEvent(e) && !disallowed
        if (blocker != null) return !disallowed && blocker.onInterceptTouchEvent(rv, e)
        return routed(e).any { it.onInterceptTouchEvent(rv, e) }
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        detector?.onTouchEvent(e)
        blocker?.onTouchEvent(rv, e)
        routed(e).forEach { it.onTouchEvent(rv, e) }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        disallowed = disallowIntercept
        for (i in 0 until routes.size()) routes.valueAt(i).forEach { it.onRequestDisallowInterceptTouchEvent(disallowIntercept) }
    }

    override fun isResetRequired() = disallowed

    override fun reset() {
        disallowed = false
    }
}

/** After a long press, takes the lifting of the finger, so the row under it is not clicked. */
class InterceptBlocker : RecyclerView.OnItemTouchListener, Resettable {
    private var longPressFired = false

    fun onLongPress() {
        longPressFired = true
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (longPressFired && e.actionMasked == MotionEvent.ACTION_UP) {
            longPressFired = false
            return true
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) = Unit

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit

    override fun isResetRequired() = longPressFired

    override fun reset() {
        longPressFired = false
    }
}

/** Resets every part when a gesture is cancelled or the selection is cleared. */
class ResetCoordinator {
    private val handlers = mutableListOf<Resettable>()
    private var resetting = false

    val selectionObserver: SelectionObserver = object : SelectionObserver() {
        override fun onSelectionCleared() = resetAll()
    }

    val resetTouchListener = object : RecyclerView.OnItemTouchListener {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            if (e.actionMasked == MotionEvent.ACTION_CANCEL) resetAll()
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) = Unit

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit
    }

    fun addResetHandler(handler: Resettable) {
        handlers += handler
    }

    private fun resetAll() {
        if (resetting) return
        resetting = true
        handlers.filter { it.isResetRequired() }.forEach { it.reset() }
        resetting = false
    }
}
