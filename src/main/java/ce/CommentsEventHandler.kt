package ce

import androidx.core.view.isVisible
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.io.model.receive.CommentResponse

/** The comment sheet's events: 5 the comment the user posted, 6 whether comments are loading. */
class CommentsEventHandler(private val fragment: CommentsFragment, private val case: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (case) {
            5 -> {
                fragment.addComment(value as CommentResponse)
                fragment.binding.commentInput.text.clear()
            }
            6 -> fragment.binding.commentsProgress.isVisible = value == true
        }
    }
}
