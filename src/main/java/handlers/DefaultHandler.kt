package handlers

import android.view.MotionEvent
import selection.EventHandler
import selection.ItemDetails

/** A selection event handler that leaves every event (0) to the list's own handling. */
class DefaultHandler(@Suppress("UNUSED_PARAMETER") case: Int) : EventHandler {
    override fun onEvent(e: MotionEvent, details: ItemDetails?) = false
}
