package remote

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.ConcurrentHashMap
import model.TargetKey

/** The live updates of each topic, one observable per topic. */
class WebSocketSubscriptionManager {

    private val topics = ConcurrentHashMap<WebSocketTopic, MutableLiveData<Any>>()

    fun getLiveData(topic: WebSocketTopic): LiveData<Any> = topics.getOrPut(topic) { MutableLiveData() }

    /** The live updates of one target. */
    fun observe(key: TargetKey) = getLiveData(WebSocketTopic("/topic/${key.typeValue}/${key.targetId}"))
}
