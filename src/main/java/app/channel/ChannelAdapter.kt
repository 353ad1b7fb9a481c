/*
 * Shows channel list items in a RecyclerView through a lifecycle-aware list adapter whose differ
 * holds the current items. Each row gets a ChannelViewHolder that shares the adapter's image
 * loader, date and message renderers, and the selection tracker kept in selectionState, which the
 * holder uses to mark itself selected. Clicks on rows of the item view type go to the channel
 * click handler. filterChannels lets callers pick selected channels by a predicate.
 */
package app.channel

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import adapters.LifecycleListAdapter

import colorutils.ColorAlpha

import com.quaranix.bodenetoptiker.engage.android.R

import compat.ContextColors

import databinding.ItemChannelBinding

import dates.DayRenderer

import diffing.ChannelDiffCallback

import imageloading.ImageLoader

import listitems.ItemViewHolder
import listitems.ListItem

import markdown.MarkdownRenderer

import messages.MessageRenderer

import model.ChannelItem

import selection.KeySelection
import selection.SelectionTrackerImpl

class ChannelAdapter(
    private val channelClickHandler: ChannelClickHandler,
    lifecycleOwner: LifecycleHost,
    private val imageLoader: ImageLoader,
    private val dayRenderer: DayRenderer,
    private val messageRenderer: MessageRenderer,
    private val markwon: MarkdownRenderer,
) : LifecycleListAdapter<ListItem, ItemViewHolder>(DIFF_CALLBACK, lifecycleOwner) {

    /**
     * Each holder keeps the tracker it was given when it was created. So this must be set before
     * holders are inflated if their rows are to reflect selection; while it is null, no row is
     * shown as selected.
     */
    var selectionState: SelectionTrackerImpl? = null

    init {
        // Stable ids let RecyclerView keep track of rows across list updates; the ids come from
        // getItemId below.
        setHasStableIds(true)
    }

    // Ids of the listed channels that are in the selection and match the predicate.
    fun filterChannels(selection: KeySelection?, predicate: (ChannelItem) -> Boolean): ArrayList<String>? {
        val selectedIds = selection?.toList()
        val items = differ.currentList() ?: return null
        // With a null selection, selectedIds is null and no item matches, which gives an empty
        // list; a null current list returns null instead. For example, selection {a, b}, list [a,
        // b, c] and a predicate true only for b yield [b].
        val matching = items.filter { item ->
            val channel = item as ChannelItem
            selectedIds != null && selectedIds.contains(channel.id) && predicate(channel)
        }
        return matching.mapTo(ArrayList(matching.size)) { (it as ChannelItem).id }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        bindItem(holder, position)
    }

    private fun bindItem(holder: ItemViewHolder, position: Int) {
        holder.bind(differ.getItem(position))
    }

    override fun onCreateViewHolder(parent: RecyclerView, viewType: Int): ItemViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    private fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val channelBinding = ItemChannelBinding.inflate(inflater, parent, false)
        // The tint follows the row's selected state: selected rows get the action colour at alpha
        // 25 and all others the white background colour. So setting isSelected on the root in the
        // holder switches the look.
        channelBinding.root.backgroundTintList =
            ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf(-android.R.attr.state_selected)),
                intArrayOf(
                    ColorAlpha.withAlpha(ContextColors.getColor(parent.context, R.color.action_color), 25),
                    ContextColors.getColor(parent.context, R.color.background_white)
                )
            )
        return when (viewType) {
            VIEW_TYPE_ITEM -> {
                ChannelViewHolder(
                    channelBinding,
                    imageLoader, dayRenderer, messageRenderer, markwon,
                    selectionState
                ).apply {
                    // Only rows of the item view type get a click listener. It forwards the
                    // holder's channel as bound at click time and does nothing if bind left it
                    // null.
                    setItemClickListener(this) {
                        channel?.let { channelClickHandler.onChannelClick(it) }
                    }
                }
            }
            else -> ChannelViewHolder(channelBinding, imageLoader, dayRenderer, messageRenderer, markwon, selectionState)
        }
    }

    override fun getItemId(position: Int): Long {
        val item = differ.getItem(position) as ChannelItem?
        val id = item?.id
        // The id string's hash becomes the row id; a null item or null id gives 0.
        return id?.hashCode()?.toLong() ?: 0L
    }

    override fun getItemViewType(position: Int): Int {
        // Non-null items use the item type; null slots get VIEW_TYPE_NONE, whose holder is built
        // without a click listener.
        return if ((differ.getItem(position) as ChannelItem?) != null) VIEW_TYPE_ITEM else VIEW_TYPE_NONE
    }

    companion object {

        val DIFF_CALLBACK = ChannelDiffCallback()

        private const val VIEW_TYPE_ITEM = 1

        private const val VIEW_TYPE_NONE = -1

    }

}
