/*
 * A lifecycle that is its own owner and always reports RESUMED.
 */
package app.imagerequest

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** The lifecycle of requests whose context has none: always resumed. */
object GlobalLifecycle : Lifecycle(), LifecycleOwner {

    override val lifecycle: Lifecycle get() = this

    override val currentState: State get() = State.RESUMED

    override fun addObserver(observer: LifecycleObserver) {
        // A DefaultLifecycleObserver gets create, start and resume at once. Other observers get no
        // calls, and none are kept.
        if (observer is DefaultLifecycleObserver) {
            observer.onCreate(this)
            observer.onStart(this)
            observer.onResume(this)
        }
    }

    override fun removeObserver(observer: LifecycleObserver) {}
}
