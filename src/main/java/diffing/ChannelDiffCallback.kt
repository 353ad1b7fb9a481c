package diffing

import androidx.recyclerview.widget.DiffUtil
import listitems.ListItem
import model.ChannelItem

/** Channels are the same row when their ids match, and unchanged when all they show is equal. */
class ChannelDiffCallback : DiffUtil.ItemCallback<ListItem>() {
    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem) = (oldItem as ChannelItem).id == (newItem as ChannelItem).id

    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem == newItem
}
