package androidx.lifecycle

import java.util.Collections

object k1_2 {

    /** A copy of map that cannot be changed. */
    @JvmStatic
    fun <K, V> d0(map: Map<K, V>): Map<K, V> = when (map.size) {
        0 -> emptyMap()
        1 -> map.entries.first().let { Collections.singletonMap(it.key, it.value) }
        else -> Collections.unmodifiableMap(LinkedHashMap(map))
    }
}
