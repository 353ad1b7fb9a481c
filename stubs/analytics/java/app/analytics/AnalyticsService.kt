// Stand-in for the analytics service, which cannot be reached here: events are recorded on this
// machine (in memory and in the log) instead of being sent.
package app.analytics

import android.util.Log

object AnalyticsService {

    class Event(val endpoint: String, val headers: Map<String, String>, val name: String, val properties: Map<String, Any?>)

    @JvmStatic
    val events: MutableList<Event> = java.util.Collections.synchronizedList(ArrayList())

    @JvmStatic
    fun send(endpoint: String, headers: Map<String, String>, name: String, properties: Map<String, Any?>) {
        events += Event(endpoint, HashMap(headers), name, HashMap(properties))
        Log.i("Analytics", "$name $properties")
    }
}
