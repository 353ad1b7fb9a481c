package ah

import android.content.SharedPreferences
import c0.l_2
import io.reactivex.Observable

/** Typed settings over SharedPreferences, each observable through the keys that change. */
class g_2(@JvmField val a: SharedPreferences) {

    /** The key of each change, while someone listens. */
    @JvmField
    val b: Observable<String> = Observable.create<String> { emitter ->
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key != null) emitter.onNext(key)
        }
        a.registerOnSharedPreferenceChangeListener(listener)
        emitter.setCancellable { a.unregisterOnSharedPreferenceChangeListener(listener) }
    }.share()

    fun a(key: String, defaultValue: Boolean) = l_2(a, key, defaultValue, BooleanAdapter, b)

    fun b(key: String, defaultValue: Int) = l_2(a, key, defaultValue, IntAdapter, b)

    fun c(key: String) = l_2(a, key, 0L, LongAdapter, b)

    fun d(key: String, defaultValue: String) = l_2(a, key, defaultValue, h_2.a, b)

    fun e(key: String) = f(key, emptySet())

    fun get(key: String, defaultValue: Boolean): Boolean = a(key, defaultValue).k()

    fun f(key: String, defaultValue: Set<String>) = l_2(a, key, defaultValue, StringSetAdapter, b)

    private object BooleanAdapter : l_2.Adapter<Boolean> {
        override fun get(key: String, preferences: SharedPreferences, defaultValue: Boolean) =
            preferences.getBoolean(key, defaultValue)

        override fun set(key: String, value: Boolean, editor: SharedPreferences.Editor) {
            editor.putBoolean(key, value)
        }
    }

    private object IntAdapter : l_2.Adapter<Int> {
        override fun get(key: String, preferences: SharedPreferences, defaultValue: Int) =
            preferences.getInt(key, defaultValue)

        override fun set(key: String, value: Int, editor: SharedPreferences.Editor) {
            editor.putInt(key, value)
        }
    }

    private object LongAdapter : l_2.Adapter<Long> {
        override fun get(key: String, preferences: SharedPreferences, defaultValue: Long) =
            preferences.getLong(key, defaultValue)

        override fun set(key: String, value: Long, editor: SharedPreferences.Editor) {
            editor.putLong(key, value)
        }
    }

    private object StringSetAdapter : l_2.Adapter<Set<String>> {
        override fun get(key: String, preferences: SharedPreferences, defaultValue: Set<String>): Set<String> =
            preferences.getStringSet(key, defaultValue)?.toSet() ?: defaultValue

        override fun set(key: String, value: Set<String>, editor: SharedPreferences.Editor) {
            editor.putStringSet(key, value)
        }
    }

    companion object {
        @JvmField
        val c = 0

        @JvmField
        val d = false
    }
}
