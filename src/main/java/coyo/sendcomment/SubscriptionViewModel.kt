package coyo.sendcomment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import model.TargetKey
import model.TargetOrigin
import remote.WebSocketSubscriptionManager

/** Follows the live updates of the targets a screen shows, each target once. */
class SubscriptionViewModel(@JvmField val repository: WebSocketSubscriptionManager) : ViewModel() {

    /** The observer of each target followed. */
    @JvmField
    val observers = LinkedHashMap<TargetKey, Observer<Any>>()

    /** The latest update of any followed target. */
    val updates = MutableLiveData<Any>()

    @Suppress("UNCHECKED_CAST")
    fun observe(targetId: String?, parentId: String?, targetType: TargetTypeEnum, origin: TargetOrigin) {
        viewModelScope.launch(
            block = ObserveTargetCoroutine(targetId, parentId, targetType, origin, this, null) as suspend CoroutineScope.() -> Unit
        )
    }

    override fun onCleared() {
        observers.forEach { (key, observer) -> repository.observe(key).removeObserver(observer) }
        observers.clear()
    }
}
