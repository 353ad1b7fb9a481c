/*
 * A LiveData of one-time events: send wraps the content in an Event, and an EventObserver reads
 * each content at most once.
 */
package observers

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

/** Events for a screen, each delivered once. */
class EventStream<T> : MutableLiveData<Event<T>>() {

    fun observeEvent(owner: LifecycleOwner, observer: EventObserver<T>) = observe(owner, observer)

    fun send(content: T) {
        // Setting value is allowed only on the main thread; from any other thread the event is
        // posted and arrives later on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) value = Event(content) else postValue(Event(content))
    }
}
