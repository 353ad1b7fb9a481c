package viewcallbacks

import androidx.core.util.Consumer
import androidx.recyclerview.widget.RecyclerView

/** 6: runs the work on the list's thread, after its current layout. */
class ViewCallback(private val recyclerView: RecyclerView, private val case: Int) : Consumer<Runnable> {
    override fun accept(work: Runnable) {
        if (case == 6) recyclerView.post(work)
    }
}
