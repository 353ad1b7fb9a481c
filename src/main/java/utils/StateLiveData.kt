package utils

import androidx.lifecycle.MutableLiveData

/** The latest state of a screen's part, posted from any thread. */
class StateLiveData<T> : MutableLiveData<T>()
