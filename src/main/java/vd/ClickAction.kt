package vd

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity

/** Clicks on the details screen: 16 bookmarks or un-bookmarks the item, 17 opens the comment sheet. */
class ClickAction(private val case: Int, private val activity: Any, @Suppress("UNUSED_PARAMETER") target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        val details = activity as TimelineDetailsActivity
        when (case) {
            16 -> details.viewModel.toggleBookmark()
            17 -> BottomSheetBehavior.from(details.binding.fragmentContainer).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
