/*
 * Re-applies spanned text and collapsed or expanded line limits to an existing TextView, then
 * posts a line-count check. Enabled means at most three lines with an end ellipsis, and disabled
 * means unlimited lines with no ellipsis.
 */
package app.kudos

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.widget.TextView

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

class TextViewBinder(
    text: SpannableStringBuilder,
    private val isEnabled: Boolean,
    private val line: Ref.ObjectRef<MutableState<Boolean?>>
) : (Any) -> Any {

    private val text: Spanned = text

    override fun invoke(obj: Any): Any {
        val view = obj as TextView

        view.text = text

        val truncateAt = if (isEnabled) TextUtils.TruncateAt.END else null
        view.ellipsize = truncateAt

        val maxLines = if (isEnabled) 3 else Int.MAX_VALUE
        view.maxLines = maxLines

        view.post(LineCountChecker(view, line, 0))

        return Unit
    }
}
