package app.network

import android.content.Context

/** Reads the device's connectivity. */
class ConnectivityInfo(private val context: Context)
