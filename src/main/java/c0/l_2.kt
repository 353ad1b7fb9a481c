package c0

import android.content.SharedPreferences
import io.reactivex.Observable

/** One stored setting: its value, setter, removal and the values it takes as it changes. */
class l_2<T : Any>(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: T,
    private val adapter: Adapter<T>,
    keyChanges: Observable<String>,
) {

    /** Reads and writes one type of value. */
    interface Adapter<T> {
        fun get(key: String, preferences: SharedPreferences, defaultValue: T): T
        fun set(key: String, value: T, editor: SharedPreferences.Editor)
    }

    /** The current value on subscription, then the value after each change of the key. */
    val f: Observable<T> = keyChanges.filter { it == key }.startWith(key).map { k() }

    fun k(): T = if (preferences.contains(key)) adapter.get(key, preferences, defaultValue) else defaultValue

    fun u(value: T) {
        val editor = preferences.edit()
        adapter.set(key, value, editor)
        editor.apply()
    }

    fun j() {
        preferences.edit().remove(key).apply()
    }
}
