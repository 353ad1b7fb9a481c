/*
 * Fills one channel row from a ChannelItem: avatar and name by outline kind, highlight and status
 * markers, a preview of the last message with its time or date and unread count, and the selected
 * state. Direct channels load the partner's avatar, while group channels show a fixed group
 * drawable and pass their members to the message renderer. Selection is read from the tracker
 * given at construction, and the root's selected flag drives the tint that the adapter set on it.
 */
package app.channel

import android.graphics.PorterDuff
import android.view.View

import com.quaranix.bodenetoptiker.engage.android.R

import databinding.ItemChannelBinding

import dates.DayRenderer

import datetime.DateTimeUtils

import imageloading.ImageLoader

import imagerequest.ImageRequestOptions

import listitems.ItemViewHolder
import listitems.ListItem

import markdown.MarkdownRenderer

import messages.MessageRenderer

import model.ChannelItem
import model.ChannelMembers
import model.ChannelMessage

import org.joda.time.DateTime

import outline.DirectChannelOutline
import outline.GroupChannelOutline

import selection.SelectionTrackerImpl

class ChannelViewHolder(
    private val binding: ItemChannelBinding,
    private val imageLoader: ImageLoader,
    private val dayRenderer: DayRenderer,
    private val messageRenderer: MessageRenderer,
    private val markwon: MarkdownRenderer,
    private val selectionState: SelectionTrackerImpl?,
) : ItemViewHolder(binding.root) {

    /**
     * Holds the item last passed to bind; the adapter's click listener reads it.
     */
    var channel: ChannelItem? = null

    override fun bind(item: ListItem?) {
        val boundChannel = item as ChannelItem?
        channel = boundChannel
        if (boundChannel == null) {
            // A null item clears channel but leaves the views as they were last bound.
            return
        }
        val channelOutline = boundChannel.outline
        var members: ChannelMembers? = null
        when (channelOutline) {
            is DirectChannelOutline -> {
                val image = channelOutline.partner

                imageLoader.loadAvatar(
                    image,
                    binding.channelAvatar.avatarImage,
                    binding.channelAvatar.avatarStatus,
                )

                binding.channelName.text = image.displayName
            }
            is GroupChannelOutline -> {
                val groupView = binding.channelAvatar.avatarImage
                groupView?.let { imageView ->
                    imageView.imageTintMode = PorterDuff.Mode.DST
                    imageView.setImageBitmap(null)
                    imageLoader.requestManager.load(R.drawable.ic_group_avatar)
                        .apply((ImageRequestOptions().withDefaults() as ImageRequestOptions).build())
                        .into(imageView)
                    imageView.visibility = View.VISIBLE
                    binding.channelAvatar.avatarStatus?.visibility = View.GONE
                }

                binding.channelName.text = channelOutline.group.name
                // Only group channels set members; for direct channels the renderer gets null.
                members = channelOutline.members
            }
        }

        // A null highlighted flag counts as not highlighted.
        binding.channelHighlight.visibility =
            if (channelOutline.properties.highlighted == true) View.VISIBLE else View.GONE

        binding.channelStatus.visibility =
            if (channelOutline.status.code == 1) {
                View.VISIBLE
            } else {
                View.GONE
            }

        val message = channelOutline.lastMessage
        // The preview is filled when the message is markdown or differs from ChannelMessage.EMPTY.
        // Otherwise every preview field is cleared, so a recycled row shows no stale text.
        if (message.isMarkdown || message != ChannelMessage.EMPTY) {

            binding.channelLastMessage.text = messageRenderer.render(
                message,
                members
            ).let { content ->
                if (message.isMarkdown) {
                    // Markdown messages are rendered first, and then their plain text is passed
                    // through the markdown renderer.
                    markwon.toMarkdown(content.toString())
                } else {
                    content
                }
            }

            val timeUtc = DateTime(message.createdAt)
            val startOfToday = DateTime().withTimeAtStartOfDay()

            // A message from today shows its time and an older one its date. For example, at 14:00
            // a message from 09:15 today shows a time, and one from yesterday shows a date.
            binding.channelDate.text =
                if (DateTimeUtils.isSameDay(startOfToday, timeUtc)) {
                    dayRenderer.timeFormatter.format(timeUtc)
                } else {
                    dayRenderer.dateFormatter.format(timeUtc)
                }

            val messageCounters = channelOutline.counters

            val count = messageCounters.unreadCount

            binding.channelUnreadCount.text = count.toString()
            // A count of 0 hides the badge, although its text is still set.
            binding.channelUnreadCount.visibility = if (count > 0) View.VISIBLE else View.GONE
        } else {
            binding.channelLastMessage.text = ""
            binding.channelDate.text = ""
            binding.channelUnreadCount.text = ""
            binding.channelUnreadCount.visibility = View.GONE
        }

        // With no tracker, the row is never selected.
        val isSelected = selectionState?.selection?.contains(boundChannel.id) ?: false
        binding.root.isSelected = isSelected

    }
}
