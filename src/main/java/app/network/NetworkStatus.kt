package app.network

/** Whether the app is online. */
class NetworkStatus(private val connectivityInfo: ConnectivityInfo)
