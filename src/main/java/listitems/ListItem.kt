package listitems

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of a list. */
interface ListItem

/** Shows one row; a null item is a row with nothing to show yet. */
abstract class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: ListItem?)
}
