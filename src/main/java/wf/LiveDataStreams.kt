package wf

import androidx.lifecycle.LiveData
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/** The observable's values as LiveData: subscribed while the LiveData has active observers, disposed when it has none. */
fun <T : Any> Observable<T>.toLiveData(): LiveData<T> = object : LiveData<T>() {
    private var subscription: Disposable? = null

    override fun onActive() {
        subscription = subscribe { postValue(it) }
    }

    override fun onInactive() {
        subscription?.dispose()
    }
}
