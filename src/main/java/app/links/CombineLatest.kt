package app.links

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/** Emits combine(latest a, latest b) whenever either source emits; a source yet to emit gives null. */
fun <A, B, R> combineLatest(a: LiveData<A>, b: LiveData<B>, combine: (A?, B?) -> R): LiveData<R> =
    MediatorLiveData<R>().apply {
        addSource(a) { value = combine(it, b.value) }
        addSource(b) { value = combine(a.value, it) }
    }
