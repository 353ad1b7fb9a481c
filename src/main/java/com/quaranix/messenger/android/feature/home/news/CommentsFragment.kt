/*
 * The comment sheet of one timeline item. The send button hands the trimmed input to
 * commentsCallback. bindTimelineItem shows the input only when commenting is permitted.
 * showComments and addComment fill the list with one text row per comment.
 */
package com.quaranix.messenger.android.feature.home.news

import ag.TimelineItem
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import base.Navigator
import bg.viewBinding
import com.quaranix.bodenetoptiker.engage.android.R
import com.quaranix.messenger.android.databinding.FragmentCommentsBinding
import com.quaranix.messenger.android.io.model.receive.CommentResponse
import pc.BaseFragment

/** The comment sheet of a timeline item: its reactions bar, its comments and the comment input. */
class CommentsFragment : BaseFragment(R.layout.fragment_comments) {

    val binding by viewBinding(FragmentCommentsBinding::bind)

    /** Receives the comment the user sends. */
    var commentsCallback: ((Any?) -> Unit)? = null

    private val commentsViewModel: CommentsViewModel by viewModels()

    fun commentsViewModel() = commentsViewModel

    val navigator get() = Navigator(requireActivity())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.sendCommentButton.setOnClickListener {
            val message = binding.commentInput.text.toString().trim()
            // Whitespace-only input sends nothing, and the input is not cleared here.
            if (message.isNotEmpty()) commentsCallback?.invoke(message)
        }
    }

    fun bindTimelineItem(timelineItem: TimelineItem) {
        // Null permissions or a null comment flag both count as not allowed.
        val commentingAllowed = timelineItem.permissions?.comment == true
        binding.commentInput.isVisible = commentingAllowed
        binding.sendCommentButton.isVisible = commentingAllowed
    }

    fun showComments(comments: List<CommentResponse>) {
        // Removing the old rows first makes each call replace the list rather than append to it.
        binding.commentsList.removeAllViews()
        comments.forEach(::addComment)
    }

    fun addComment(comment: CommentResponse) {
        // Hidden at the first added comment; showComments with an empty list leaves it as it was.
        binding.noComments.isVisible = false
        binding.commentsList.addView(TextView(requireContext()).apply {
            // Null parts are dropped: author "X" with message "Hi" gives "X: Hi", and a null
            // author gives "Hi".
            text = listOfNotNull(comment.authorName, comment.message).joinToString(": ")
            setPadding(0, 8, 0, 8)
        })
    }

    /** The user leaves the sheet: the keyboard goes. */
    fun onLeave() {
        requireContext().getSystemService(InputMethodManager::class.java)
            .hideSoftInputFromWindow(binding.commentInput.windowToken, 0)
    }
}
