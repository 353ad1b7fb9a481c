package base

import app.prefs.PreferencesStorage

/** The settings a screen reads at start: the server's domain and the stored preferences. */
class AppSettings(private val storage: PreferencesStorage) {

    val preferences get() = storage.preferences

    fun domain() = storage.getDomain()

    fun setDomain(domain: String) = storage.setDomain(domain)
}
