/*
 * A click listener that, for case 1, asks the detail activity's view model to refresh the
 * reactions of its current item.
 */
package ce

import android.view.View
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.feature.home.news.SocialComponentsView
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity

/** A tap on the like count: 1 loads who liked the item. */
class LikeCountClickListener(
    private val case: Int,
    @Suppress("UNUSED_PARAMETER") fragment: CommentsFragment,
    private val activity: TimelineDetailsActivity,
    @Suppress("UNUSED_PARAMETER") view: SocialComponentsView,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // While the view model has no item the tap does nothing, and any case other than 1 ignores
        // every tap.
        if (case == 1) activity.viewModel.item?.let { activity.viewModel.refreshReactions(it) }
    }
}
