package config

import android.content.SharedPreferences

object BaseUrls {

    /** The stored text of key, or default; label names the value when it is missing anyway. */
    @JvmStatic
    fun readPreference(preferences: SharedPreferences, key: String, default: String, label: String): Any =
        checkNotNull(preferences.getString(key, default)) { label }

    /** The text followed by the number (string concatenation, as Java callers ask for it). */
    @JvmStatic
    fun concat(text: String, number: Int) = text + number
}
