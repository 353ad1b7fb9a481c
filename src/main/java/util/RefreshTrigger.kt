package util

import androidx.lifecycle.MutableLiveData

/** An event the screen observes to refresh what it shows. */
class RefreshTrigger : MutableLiveData<Unit>()
