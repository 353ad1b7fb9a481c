package callbacks

import selection.DragSelectionHelper
import selection.InterceptBlocker

/** 21 starts drag selection; 22 tells the intercept blocker a long press fired. */
class IndexedCallback(private val target: Any, private val index: Int) : Runnable {
    override fun run() {
        when (index) {
            21 -> (target as DragSelectionHelper).start()
            22 -> (target as InterceptBlocker).onLongPress()
        }
    }
}
