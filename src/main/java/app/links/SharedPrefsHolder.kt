/*
 * Wraps a PreferencesStorage and exposes it unchanged as the storage property.
 */
package app.links

import app.prefs.PreferencesStorage

class SharedPrefsHolder(sharedPrefsStorage: PreferencesStorage) {
    val storage = sharedPrefsStorage
}
