package ah

import android.content.SharedPreferences
import c0.l_2

/** Stores strings. */
class h_2 private constructor() : l_2.Adapter<String> {

    override fun get(key: String, preferences: SharedPreferences, defaultValue: String): String =
        preferences.getString(key, defaultValue) ?: defaultValue

    override fun set(key: String, value: String, editor: SharedPreferences.Editor) {
        editor.putString(key, value)
    }

    companion object {
        @JvmField
        val a = h_2()
    }
}
