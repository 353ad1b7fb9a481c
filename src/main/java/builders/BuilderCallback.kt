/*
 * On run, performs the long-press haptic on the selection builder's recycler view when constructed
 * with 16; with any other number, run does nothing.
 */
package builders

import android.view.HapticFeedbackConstants
import selection.SelectionBuilder

/** 16: the long-press vibration of the builder's list. */
class BuilderCallback(private val builder: SelectionBuilder, private val case: Int) : Runnable {
    override fun run() {
        if (case == 16) builder.recyclerView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
    }
}
