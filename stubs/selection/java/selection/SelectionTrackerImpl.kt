// Stand-in for androidx recyclerview-selection (see Selection.kt): the selection tracker.
package selection

import androidx.recyclerview.widget.RecyclerView

/** Keeps the selection: single keys, ranges from an anchor, and a band's provisional keys. */
class SelectionTrackerImpl(
    @Suppress("UNUSED_PARAMETER") selectionId: String,
    private val keyProvider: KeyProvider,
    private val predicate: SelectionPredicate,
    @Suppress("UNUSED_PARAMETER") storageStrategy: Any,
) : Resettable {

    /**
     * The selectionId and storageStrategy arguments are ignored in this stub, and the tracker has
     * no way to save or restore its state, so the selection is lost when the view is recreated.
     * The androidx tracker saves and restores its selection through the storage strategy, under
     * that id.
     */
    val selection = KeySelection()
    val observers = mutableListOf<SelectionObserver>()

    private var anchor = RecyclerView.NO_POSITION
    private val range = LinkedHashSet<String>()

    /** Drops the keys the list no longer has. */
    val adapterObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            val gone = selection.primary.filter { keyProvider.getPosition(it) == RecyclerView.NO_POSITION }
            gone.forEach { selection.primary.remove(it); notifyItem(it, false) }
            observers.forEach { it.onSelectionRefresh() }
            if (gone.isNotEmpty()) notifyChanged()
        }
    }

    fun hasSelection() = selection.primary.isNotEmpty() || selection.provisional.isNotEmpty()

    fun isSelected(key: String) = key in selection

    fun select(key: String): Boolean {
        if (key in selection.primary || !predicate.canSetStateForKey(key, true)) return false
        if (!predicate.canSelectMultiple()) clearSelection()
        selection.primary += key
        notifyItem(key, true)
        notifyChanged()
        return true
    }

    fun deselect(key: String): Boolean {
        if (key !in selection.primary || !predicate.canSetStateForKey(key, false)) return false
        selection.primary -= key
        notifyItem(key, false)
        notifyChanged()
        if (!hasSelection()) observers.forEach { it.onSelectionCleared() }
        return true
    }

    fun clearSelection(): Boolean {
        if (!hasSelection()) return false
        val cleared = selection.toList()
        selection.primary.clear()
        selection.provisional.clear()
        endRange()
        cleared.forEach { notifyItem(it, false) }
        notifyChanged()
        observers.forEach { it.onSelectionCleared() }
        return true
    }

    /** Starts a range at the position; extendRange then selects from there to another position. */
    fun anchorRange(position: Int) {
        anchor = position
        range.clear()
    }

    fun extendRange(position: Int) {
        if (anchor == RecyclerView.NO_POSITION) return
        val keys = (minOf(anchor, position)..maxOf(anchor, position)).mapNotNull(keyProvider::getKey)
            .filter { it in range || it !in selection.primary }
        (range - keys.toSet()).forEach { key -> selection.primary.remove(key); notifyItem(key, false) }
        range.retainAll(keys.toSet())
        keys.filter { it !in range && predicate.canSetStateForKey(it, true) }.forEach { key ->
            range += key
            selection.primary += key
            notifyItem(key, true)
        }
        notifyChanged()
    }

    fun endRange() {
        anchor = RecyclerView.NO_POSITION
        range.clear()
    }

    fun setProvisionalSelection(keys: Set<String>) {
        val before = selection.provisional.toSet()
        selection.provisional.clear()
        selection.provisional += keys.filter { it !in selection.primary }
        (before - selection.provisional).forEach { notifyItem(it, false) }
        (selection.provisional - before).forEach { notifyItem(it, true) }
        notifyChanged()
    }

    fun mergeProvisionalSelection() {
        selection.primary += selection.provisional
        selection.provisional.clear()
        notifyChanged()
    }

    fun clearProvisionalSelection() = setProvisionalSelection(emptySet())

    override fun isResetRequired() = hasSelection() || anchor != RecyclerView.NO_POSITION

    override fun reset() {
        clearSelection()
        endRange()
    }

    private fun notifyItem(key: String, selected: Boolean) = observers.forEach { it.onItemStateChanged(key, selected) }

    private fun notifyChanged() = observers.forEach { it.onSelectionChanged() }
}
