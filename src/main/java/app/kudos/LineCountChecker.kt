/*
 * Runnable that records in the shared state whether the TextView's laid-out text spans more than
 * three lines.
 */
package app.kudos

import android.widget.TextView

import androidx.compose.runtime.MutableState

import kotlin.jvm.internal.Ref

class LineCountChecker(
    private val textView: TextView,
    private val resultRef: Ref.ObjectRef<MutableState<Boolean?>>,
    private val kind: Int
) : Runnable {
    override fun run() {
        // Both kinds report whether the text needs more than three lines.
        when (kind) {
            // A null layout means the view has not been measured yet, so the state is left
            // unchanged; four lines store true, three store false.
            0 -> textView.getLayout()?.let { layout ->
                resultRef.element.value = layout.getLineCount() > 3
            }
            else -> textView.getLayout()?.let { layout ->
                resultRef.element.value = layout.getLineCount() > 3
            }
        }
    }
}
