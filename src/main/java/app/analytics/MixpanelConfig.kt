package app.analytics

/** Where the analytics client sends events, and whether the service may locate users by IP. */
class MixpanelConfig {
    var useIpAddressForGeolocation = true
    var eventsEndpoint = "https://api.mixpanel.com/track/"
    var peopleEndpoint = "https://api.mixpanel.com/engage/"
    var groupsEndpoint = "https://api.mixpanel.com/groups/"

    companion object {
        /** endpoint with its ip parameter set to 1 or 0, in place of any it had. */
        @JvmStatic
        fun withIpTrackingParam(endpoint: String, useIp: Boolean): String {
            val base = endpoint.replace(Regex("[?&]ip=[01]"), "")
            return base + (if ('?' in base) "&" else "?") + "ip=" + (if (useIp) "1" else "0")
        }
    }
}
