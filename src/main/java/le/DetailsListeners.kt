/*
 * Holds the timeline details screen's click listeners and value callbacks, each class serving
 * several events chosen by a case number fixed at construction. They forward to the activity or
 * its view model, or update views the activity holds: the comments fragment's social bar, the
 * loading indicator, toasts and the details fragment's target text.
 */
package le

import ag.TimelineItem
import android.view.View
import android.widget.PopupMenu
import android.widget.Toast
import androidx.core.view.isVisible
import app.prefs.TimelineItemAction
import com.quaranix.bodenetoptiker.engage.android.R
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.feature.home.news.SocialComponentsView
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import com.quaranix.messenger.android.io.model.receive.ContentItem
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.Page

/** The details screen's toolbar and bar clicks: 0 opens the item's menu, 1 follows or unfollows the item. */
class ActivityClickListener(private val activity: TimelineDetailsActivity, private val case: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (case) {
            // The popup has one entry. A click on it hands the view model's current item to the
            // activity as an action, or does nothing while no item is loaded; returning true marks
            // the click handled.
            0 -> PopupMenu(activity, view).apply {
                menu.add(R.string.timeline_refresh)
                setOnMenuItemClickListener {
                    activity.viewModel.item?.let { activity.onItemAction(TimelineItemAction(it)) }
                    true
                }
                show()
            }
            1 -> activity.viewModel.toggleSubscription()
        }
    }
}

/**
 * The details screen's events: 0 a comment to send, 1 the loaded item, 2 loading, 3 followed,
 * 4 bookmarked, 5 an action's message, 7 an error's message.
 */
class ActivityEventHandler(private val activity: TimelineDetailsActivity, private val case: Int) : (Any?) -> Unit {

    /**
     * Looked up again on each access, so it fails if the comments fragment is missing or is not a
     * CommentsFragment.
     */
    private val social get() =
        (activity.supportFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment).binding.socialComponents.binding

    override fun invoke(value: Any?) {
        when (case) {
            0 -> activity.viewModel.postComment(value as String)
            1 -> activity.onDetailsLoaded(value as DetailsResult)
            // Here and in cases 3 and 4, only a value of exactly true counts as on; false, null or
            // anything else counts as off.
            2 -> activity.binding.loadingIndicator.isVisible = value == true
            3 -> social.followSourceButton.setText(if (value == true) R.string.social_following else R.string.social_follow)
            4 -> social.bookmarkButton.setImageResource(
                if (value == true) R.drawable.ic_bookmark_filled else R.drawable.ic_bookmark_outlined
            )
            // A null message shows no toast, and case numbers not listed do nothing.
            5, 7 -> (value as String?)?.let { Toast.makeText(activity, it, Toast.LENGTH_SHORT).show() }
        }
    }
}

/** Shows the target an item points at in its details fragment: 0 a community, 1 a page, 2 an event. */
class ItemDetailsObserver(
    private val activity: TimelineDetailsActivity,
    private val timelineItem: TimelineItem,
    private val case: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        val text = when (case) {
            // Joins the non-null name and description with a newline: a community with no
            // description shows only its name, and one with neither gives an empty string.
            0 -> (value as Community).let { listOfNotNull(it.displayName, it.description).joinToString("\n") }
            1 -> (value as Page).let { listOfNotNull(it.displayName, it.description).joinToString("\n") }
            else -> (value as ContentItem).let { listOfNotNull(it.title, it.subtitle).joinToString("\n") }
        }
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.detailsFragmentContainer) as? DetailsFragment
        // The target text is written only while the fragment still has a view and the screen still
        // shows this observer's item, so a load that finishes after the user moved on changes
        // nothing.
        if (fragment?.view != null && activity.currentDetails?.item?.id == timelineItem.id) fragment.showTarget(text)
    }
}

/** The reactions bar's buttons: 0 likes or unlikes the item, 1 shares it. */
class SocialClickListener(
    @Suppress("UNUSED_PARAMETER") view: SocialComponentsView,
    private val activity: TimelineDetailsActivity,
    @Suppress("UNUSED_PARAMETER") fragment: CommentsFragment,
    private val case: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (case) {
            0 -> activity.viewModel.toggleLike()
            1 -> activity.viewModel.share()
        }
    }
}
