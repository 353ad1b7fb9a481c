package observers

import androidx.lifecycle.Observer

/** Hands each event's content, once, to the handler. */
class EventObserver<T>(
    @Suppress("UNUSED_PARAMETER") caseId: Int,
    private val handler: (T) -> Unit,
) : Observer<Event<T>> {

    override fun onChanged(value: Event<T>) {
        value.contentIfNotHandled()?.let(handler)
    }
}
