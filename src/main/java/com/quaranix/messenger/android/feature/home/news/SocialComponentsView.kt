/*
 * Fills a reactions bar from values the caller passes in. setButtons decides which buttons are
 * enabled, visible and selected, setCounts writes the localized counts, and the setOn… methods
 * hand each button's clicks to the given listener. The view keeps no state beyond its binding, so
 * each setter writes straight to the views and can be called again to update them.
 */
package com.quaranix.messenger.android.feature.home.news

import ag.TimelineItem
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import ce.LikeCountClickListener
import com.quaranix.bodenetoptiker.engage.android.R
import com.quaranix.messenger.android.databinding.FragmentCommentsBinding
import com.quaranix.messenger.android.databinding.ViewSocialComponentsBinding
import le.ActivityClickListener
import le.SocialClickListener
import sc.ReplyAction
import vd.ClickAction

/** The reactions bar of a timeline item: like, comment, share, follow and bookmark, with the counts. */
class SocialComponentsView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Inflated with this view as parent, so the layout's views become children of this
     * LinearLayout rather than of a separate root.
     */
    val binding = ViewSocialComponentsBinding.inflate(LayoutInflater.from(context), this)

    fun setShareAllowed(allowed: Boolean) {
        binding.shareButton.isVisible = allowed
    }

    /** Enables what the user may do; a liked item's like button takes the pink or the action colour. */
    fun setButtons(
        canLike: Boolean,
        canComment: Boolean,
        likes: TimelineItem.Likes?,
        commentCount: Int,
        commentsBinding: FragmentCommentsBinding,
        pinkMode: Boolean,
        onReply: ReplyAction,
    ) {
        binding.likeButton.isEnabled = canLike
        // A null likes counts as not liked, so the button is then unselected.
        binding.likeButton.isSelected = likes?.liked == true
        if (likes?.liked == true) {
            binding.likeButton.setTextColor(ContextCompat.getColor(context, if (pinkMode) R.color.liked_pink else R.color.action_color))
        }
        binding.commentButton.isVisible = canComment
        binding.commentButton.setOnClickListener(onReply)
        // The empty-comments hint belongs to the comments screen's binding, not this one. It shows
        // only when commentCount is exactly 0.
        commentsBinding.noComments.isVisible = commentCount == 0
    }

    /** Shows the counts, and gives the sheet in container a description of them. */
    fun setCounts(likeCount: Int, commentCount: Int, container: View) {
        // The count both picks the plural form and fills the format argument, so 1 and 5 can give
        // differently worded texts.
        binding.likeCount.text = resources.getQuantityString(R.plurals.social_likes, likeCount, likeCount)
        binding.commentCount.text = resources.getQuantityString(R.plurals.social_comments, commentCount, commentCount)
        // Reads back the two texts set just above, so this line must run after them.
        container.contentDescription = "${binding.likeCount.text}, ${binding.commentCount.text}"
    }

    fun setOnLikeClickListener(listener: SocialClickListener) = binding.likeButton.setOnClickListener(listener)

    fun setOnLikeCountListener(listener: LikeCountClickListener) = binding.likeCount.setOnClickListener(listener)

    fun setOnShareClickListener(listener: SocialClickListener) = binding.shareButton.setOnClickListener(listener)

    fun setOnToggleSubscriptionClickListener(listener: ActivityClickListener) =
        binding.followSourceButton.setOnClickListener(listener)

    fun setOnToggleBookmarkClickListener(listener: ClickAction) = binding.bookmarkButton.setOnClickListener(listener)
}
