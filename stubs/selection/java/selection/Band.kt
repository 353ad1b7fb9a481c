// Stand-in for androidx recyclerview-selection (see Selection.kt): band selection with the mouse.
package selection

import android.graphics.Canvas
import android.graphics.Rect
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/** Draws the band over the list and finds the rows it touches. */
class BandHost(
    private val recyclerView: RecyclerView,
    @DrawableRes bandOverlay: Int,
    private val keyProvider: KeyProvider,
    private val predicate: SelectionPredicate,
) : RecyclerView.ItemDecoration() {

    private val band = ContextCompat.getDrawable(recyclerView.context, bandOverlay)!!

    init {
        recyclerView.addItemDecoration(this)
    }

    fun showBand(rect: Rect?) {
        band.bounds = rect ?: Rect()
        recyclerView.invalidate()
    }

    /** The keys of the rows that the rectangle touches and that may be selected. */
    fun keysIn(rect: Rect): Set<String> = (0 until recyclerView.childCount).map(recyclerView::getChildAt)
        .filter { child -> Rect.intersects(rect, Rect(child.left, child.top, child.right, child.bottom)) }
        .mapNotNull { child -> keyProvider.getKey(recyclerView.getChildAdapterPosition(child)) }
        .filter { predicate.canSetStateForKey(it, true) }.toSet()

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) = band.draw(c)
}

/**
 * A mouse drag that starts where the predicate allows draws a band; the rows it touches are
 * selected provisionally and join the selection when the button is released.
 */
class BandSelectionHelper(
    private val host: BandHost,
    private val scroller: ScrollHelper,
    @Suppress("UNUSED_PARAMETER") keyProvider: KeyProvider,
    private val tracker: SelectionTrackerImpl,
    private val bandPredicate: BandPredicate,
    @Suppress("UNUSED_PARAMETER") focusDelegate: FocusDelegate,
    private val monitor: OperationMonitor,
) : RecyclerView.OnItemTouchListener, Resettable {

    private var originX = 0
    private var originY = 0
    private var armed = false
    private var started = false

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                armed = e.isButtonPressed(MotionEvent.BUTTON_PRIMARY) && bandPredicate.canInitiate(e)
                originX = e.x.toInt()
                originY = e.y.toInt()
            }
            MotionEvent.ACTION_MOVE -> if (armed && !started) {
                started = true
                monitor.start()
                if (!(e.metaState and KeyEvent.META_CTRL_ON != 0)) tracker.clearSelection()
            }
        }
        if (started) onTouchEvent(rv, e)
        return started
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        if (!started) return
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                val x = e.x.toInt()
                val y = e.y.toInt()
                val rect = Rect(minOf(originX, x), minOf(originY, y), maxOf(originX, x), maxOf(originY, y))
                host.showBand(rect)
                tracker.setProvisionalSelection(host.keysIn(rect))
                scroller.scroll(e.y)
            }
            MotionEvent.ACTION_UP -> {
                tracker.mergeProvisionalSelection()
                end()
            }
            MotionEvent.ACTION_CANCEL -> reset()
        }
    }

    private fun end() {
        host.showBand(null)
        if (started) monitor.stop()
        started = false
        armed = false
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit

    override fun isResetRequired() = started || armed

    override fun reset() {
        if (started) tracker.clearProvisionalSelection()
        end()
    }
}

/**
 * The parts the app joins into a tracker, with the defaults they start with. The properties are
 * named as the app reads them: detailsLookup is the operation monitor, focusDelegate the item
 * lookup, activationHandler the focus, contextClickHandler the activation handler and
 * longPressHandler the context click handler.
 */
class SelectionBuilder(
    val recyclerView: RecyclerView,
    val keyProvider: KeyProvider,
    val focusDelegate: DetailsLookup,
    val storageStrategy: Any,
) {
    val selectionId = "selection"
    val selectionPredicate = SelectionPredicate()
    val adapter: RecyclerView.Adapter<*> = recyclerView.adapter!!
    val context = recyclerView.context!!
    val detailsLookup = OperationMonitor()
    var dragHandler: EventHandler? = null
    var contextClickHandler: EventHandler? = null
    var longPressHandler: EventHandler? = null
    val activationHandler = FocusDelegate()
    val pointerToolTypes = intArrayOf(MotionEvent.TOOL_TYPE_FINGER, MotionEvent.TOOL_TYPE_UNKNOWN)
    val mouseToolTypes = intArrayOf(MotionEvent.TOOL_TYPE_MOUSE)
    val bandConfig = BandPredicate { e -> focusDelegate.getItemDetails(e)?.inDragRegion != true }
    @DrawableRes
    val bandOverlay = com.quaranix.bodenetoptiker.engage.android.R.drawable.selection_band_overlay
}
