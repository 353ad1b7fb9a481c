package remote

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.ConcurrentHashMap

/** The live updates of each topic, one observable per topic. */
class WebSocketSubscriptionManager {

    private val topics = ConcurrentHashMap<WebSocketTopic, MutableLiveData<Any>>()

    fun getLiveData(topic: WebSocketTopic): LiveData<Any> = topics.getOrPut(topic) { MutableLiveData() }
}
