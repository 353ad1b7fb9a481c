/*
 * Shows a list of strings as plain TextViews in a RecyclerView, and declares a fragment that holds
 * a list of results.
 */
package app.search

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Rows of text: search results. */
open class SearchAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Callers change this list directly, and RecyclerView only redraws after a notify call on the
     * adapter.
     */
    val items = mutableListOf<CharSequence>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = items[position]
    }

    override fun getItemCount() = items.size
}

/** A list of search results. */
class SearchResultFragment : androidx.fragment.app.Fragment() {
    @JvmField
    var results: List<Any> = emptyList()
}
