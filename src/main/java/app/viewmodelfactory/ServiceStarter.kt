package app.viewmodelfactory

import android.content.Context
import app.prefs.PreferencesStorage

/** Starts the app's background services for the signed-in user. */
class ServiceStarter(private val context: Context, private val preferencesStorage: PreferencesStorage)
