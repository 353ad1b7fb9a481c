package app.channel

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.bodenetoptiker.engage.android.R
import core.FeatureManager
import model.ChannelItem
import selection.DetailsLookup
import selection.ItemDetails
import selection.KeyProvider
import selection.SelectionObserver

/** The channel ids of the list's rows, every row's key reachable by its position. */
class ChannelRecyclerBinder(private val recyclerView: RecyclerView) : KeyProvider(0) {

    private val adapter get() = recyclerView.adapter as ChannelAdapter

    override fun getKey(position: Int) = (adapter.differ.getItem(position) as ChannelItem?)?.id

    override fun getPosition(key: String) =
        adapter.differ.currentList()?.indexOfFirst { (it as ChannelItem?)?.id == key } ?: RecyclerView.NO_POSITION
}

/** The channel row under a touch; a selected row is dragged rather than band-selected. */
class ChannelRecyclerHolder(private val recyclerView: RecyclerView) : DetailsLookup() {

    override fun getItemDetails(e: MotionEvent): ItemDetails? {
        val row = recyclerView.findChildViewUnder(e.x, e.y) ?: return null
        val holder = recyclerView.getChildViewHolder(row) as ChannelViewHolder
        val key = holder.channel?.id ?: return null
        val selected = (recyclerView.adapter as ChannelAdapter).selectionState?.selection?.contains(key) == true
        return ItemDetails(holder.bindingAdapterPosition, key, selected)
    }
}

/** Follows the selection: the screen's title counts the selected channels; back clears them. */
class ChannelFeatureHandler(
    private val adapter: ChannelAdapter,
    private val fragment: ChannelsFragment,
    @Suppress("UNUSED_PARAMETER") featureManager: FeatureManager,
) : SelectionObserver() {

    val selectedCount get() = adapter.selectionState?.selection?.count() ?: 0

    fun clearSelection() {
        adapter.selectionState?.clearSelection()
    }

    override fun onSelectionChanged() {
        val count = selectedCount
        fragment.activity?.title = if (count > 0) {
            fragment.resources.getQuantityString(R.plurals.channels_selected, count, count)
        } else {
            fragment.getString(R.string.channels_title)
        }
    }
}
