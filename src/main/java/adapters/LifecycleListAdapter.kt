/*
 * Shows lists that arrive from a LiveData, observed while the given lifecycle owner is active.
 * Each list goes to an AsyncListDiffer, which diffs it against the shown one away from the main
 * thread and reports the changes to this adapter. The inner Differ wraps that helper and remembers
 * whether the last list submitted was non-null. Subclasses only create view holders, with the
 * parent already cast to RecyclerView.
 */
package adapters

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/** A list adapter that shows the lists a LiveData gives while its lifecycle owner is active, diffing each against the last. */
abstract class LifecycleListAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    private val diffCallback: DiffUtil.ItemCallback<T>,
    private val lifecycleOwner: LifecycleOwner,
) : RecyclerView.Adapter<VH>() {

    /** The shown list; null until one is submitted. */
    inner class Differ {
        /**
         * Changes found by each diff are reported straight to this adapter as inserts, removals,
         * moves and changes.
         */
        private val differ = AsyncListDiffer<T>(AdapterListUpdateCallback(this@LifecycleListAdapter), AsyncDifferConfig.Builder(diffCallback).build())
        private var submitted = false

        fun currentList(): List<T?>? = if (submitted) differ.currentList else null

        /**
         * A position outside the current list gives null instead of throwing.
         */
        fun getItem(position: Int): T? = differ.currentList.getOrNull(position)

        fun submitList(list: List<T>?) {
            // AsyncListDiffer shows a null list as empty, so this flag is what lets currentList
            // report null instead.
            submitted = list != null
            differ.submitList(list)
        }

        val size get() = differ.currentList.size
    }

    val differ = Differ()

    fun observe(items: LiveData<out List<T>>) = items.observe(lifecycleOwner) { differ.submitList(it) }

    abstract fun onCreateViewHolder(parent: RecyclerView, viewType: Int): VH

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = onCreateViewHolder(parent as RecyclerView, viewType)

    override fun getItemCount() = differ.size

    fun setItemClickListener(holder: VH, onClick: () -> Unit) = holder.itemView.setOnClickListener { onClick() }
}
