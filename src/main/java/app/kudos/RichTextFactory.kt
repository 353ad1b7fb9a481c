/*
 * Builds UI pieces for the kudos screens through one invoke entry point, whose behaviour is fixed
 * by the secondary constructor used. Variant 0 takes a Context and returns a centered, link-aware
 * TextView that collapses to three lines when condensed. Variant 1 takes a LazyListScope and emits
 * colleague rows under initial-letter headers. The shared private fields hold different types per
 * variant, so each branch casts them back to what its constructor stored.
 */
package app.kudos

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.core.content.ContextCompat

import colleague.ColleagueCallbacks
import colleague.SelectableColleague

import com.quaranix.bodenetoptiker.engage.android.R

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

import links.LinkClickHandler

import androidx.compose.ui.Modifier

import spans.SpanBinder

class RichTextFactory private constructor(
    private val variant: Int,
    private val content: Any,
    private val items: List<*>,
    private val action: Any,
    private val condensed: Boolean,
    private val state: Any
) : (Any) -> Any {

    constructor(
        text: SpannableStringBuilder,
        items: List<*>,
        linkHandler: LinkClickHandler,
        condensed: Boolean,
        line: Ref.ObjectRef<MutableState<Boolean?>>
    ) : this(0, text, items, linkHandler, condensed, line)

    constructor(
        items: List<*>,
        modifier: Modifier,
        onClick: () -> Any?,
        condensed: Boolean,
        callbacks: ColleagueCallbacks
    ) : this(1, modifier, items, onClick, condensed, callbacks)

    override fun invoke(obj: Any): Any {
        when (variant) {
            0 -> {
                val text = this.content as Spanned
                val linkHandler = this.action as LinkClickHandler
                val line = this.state as Ref.ObjectRef<MutableState<Boolean?>>
                val context = obj as Context
                val view = TextView(context)
                view.setTextAppearance(R.style.TextStyle_Engage_Regular)
                view.textAlignment = View.TEXT_ALIGNMENT_CENTER
                view.text = text
                SpanBinder.bindLinks(view, this.items, linkHandler, view)
                view.setLinkTextColor(ContextCompat.getColor(context, R.color.action_color))
                view.minLines = 3
                view.setSingleLine(false)
                // In condensed mode the view gets an end ellipsis and a three-line cap. Otherwise
                // it has no ellipsis and no effective line limit. minLines of 3 keeps it at least
                // three lines tall in both modes.
                view.ellipsize = if (condensed) TextUtils.TruncateAt.END else null
                view.maxLines = if (!condensed) Int.MAX_VALUE else 3
                // Posting queues the LineCountChecker on the view's message queue, so it runs
                // later and not inside this factory call.
                view.post(LineCountChecker(view, line, 1))
                return view
            }

            else -> {
                val modifier = this.content as Modifier
                @Suppress("UNCHECKED_CAST")
                val onClick = this.action as () -> Any?
                val callbacks = this.state as ColleagueCallbacks
                val lazyScope = obj as LazyListScope

                // Groups the colleagues by the upper-cased first letter of their name
                val grouped = this.items.groupBy { member ->
                    (member as SelectableColleague).user.displayName?.let { name ->
                        name.firstOrNull()?.toString()?.uppercase()
                    }
                }

                // A null or empty display name yields a null-keyed group. groupBy keeps first-seen
                // order, so headers follow the input rather than the alphabet. For example, Bea,
                // Al, Ben gives B [Bea, Ben] and then A [Al]. Each header is keyed by its group
                // index: 0, 1, and so on.
                grouped.entries.forEachIndexed { index, (initial, members) ->
                    lazyScope.item(key = index) {
                        GroupHeader(modifier, initial)
                    }
                    lazyScope.items(members) { member ->
                        ColleagueRow(member as SelectableColleague, modifier, onClick, condensed, callbacks)
                    }
                }

                return Unit
            }
        }
    }
}
