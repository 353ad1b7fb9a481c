/*
 * A click listener that acts only when built with case 23: it expands the bottom sheet around the
 * activity's fragment container, then moves focus to the comment fragment's input.
 */
package sc

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity

/** The comment button: 23 opens the comment sheet at the comment input. */
class ReplyAction(private val case: Int, private val fragment: CommentsFragment, private val activity: TimelineDetailsActivity) :
    View.OnClickListener {

    override fun onClick(view: View) {
        // Any other case makes the click do nothing.
        if (case != 23) return
        BottomSheetBehavior.from(activity.binding.fragmentContainer).state = BottomSheetBehavior.STATE_EXPANDED
        fragment.binding.commentInput.requestFocus()
    }
}
