package app.links

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/** An observable value: set at once on the main thread, posted to it from others. */
class ContactDao<T> : MutableLiveData<T>() {

    fun update(value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) setValue(value) else postValue(value)
    }
}
