/*
 * Forwards events to the MixpanelClient; trackScreen sends a fixed "Screen viewed" event with the
 * screen name as its property.
 */
package utils

import app.analytics.MixpanelClient

/** The app's analytics events. */
class MixpanelManager(private val client: MixpanelClient) {

    fun trackScreen(name: String) = client.track("Screen viewed", mapOf("screen" to name))

    fun track(event: String, properties: Map<String, Any?>) = client.track(event, properties)
}
