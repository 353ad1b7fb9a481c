package od

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity

/** The comment sheet's moves: 2 tells the comments the user left them when the sheet collapses. */
class SheetCallback(
    private val case: Int,
    @Suppress("UNUSED_PARAMETER") activity: TimelineDetailsActivity,
    private val fragment: CommentsFragment,
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (case == 2 && newState == BottomSheetBehavior.STATE_COLLAPSED) fragment.onLeave()
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
}
