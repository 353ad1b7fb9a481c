package androidx.lifecycle

import ag.Sender
import com.quaranix.messenger.android.io.model.receive.SenderResponse
import java.util.Collections

object k1_2 {

    /** A copy of map that cannot be changed. */
    @JvmStatic
    fun <K, V> d0(map: Map<K, V>): Map<K, V> = when (map.size) {
        0 -> emptyMap()
        1 -> map.entries.first().let { Collections.singletonMap(it.key, it.value) }
        else -> Collections.unmodifiableMap(LinkedHashMap(map))
    }

    /** A sender as the server's responses carry it. */
    @JvmStatic
    fun a0(sender: Sender) = SenderResponse(sender.id, sender.displayName)

    /** A post's data as the server's responses carry it. */
    @JvmStatic
    fun f0(data: Map<String, Any?>): Map<String, Any?> = LinkedHashMap(data)
}
