/*
 * Acts as a callback for loaded comments, and the case number fixed at construction chooses what
 * it does.
 */
package ee

import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import com.quaranix.messenger.android.io.model.receive.CommentResponse

/** Loaded comments: 2 shows the item's comments in the sheet. */
class CommentsResultHandler(
    private val case: Int,
    @Suppress("UNUSED_PARAMETER") activity: TimelineDetailsActivity,
    private val fragment: CommentsFragment,
) : (Any?) -> Unit {

    /**
     * Any case other than 2 ignores the value; the unchecked cast expects a list of comments, and
     * a value that is not a List fails with ClassCastException.
     */
    override fun invoke(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        if (case == 2) fragment.showComments(value as List<CommentResponse>)
    }
}
