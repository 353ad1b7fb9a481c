package app.analytics

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** The analytics client of one application context; AppModule.provideMixpanel makes and caches it. */
class MixpanelClient(private val context: Context, private val referrerPrefs: Future<SharedPreferences>?) {

    val config = MixpanelConfig()
    private val headers = LinkedHashMap<String, String>()

    /** Sent with every request to the analytics service. */
    fun addHeader(name: String, value: String) {
        headers[name] = value
    }

    fun track(event: String, properties: Map<String, Any?> = emptyMap()) {
        AnalyticsService.send(config.eventsEndpoint, headers, event, properties)
    }

    /** Loads a preferences file off the calling thread. */
    object PrefsLoader {
        private val executor = Executors.newSingleThreadExecutor()

        fun loadPreferences(context: Context, name: String, onLoaded: ((SharedPreferences) -> Unit)?): Future<SharedPreferences> =
            executor.submit<SharedPreferences> {
                context.getSharedPreferences(name, Context.MODE_PRIVATE).also { onLoaded?.invoke(it) }
            }
    }

    companion object {
        private const val APP_LINK_EVENT = "com.parse.bolts.measurement_event"

        /** The clients by token, then by application context. */
        @JvmField
        val instanceMap: MutableMap<String, MutableMap<Context, MixpanelClient>> = HashMap()

        @JvmStatic
        var referrerPrefs: Future<SharedPreferences>? = null

        @JvmField
        val prefsLoader = PrefsLoader

        /** Tracks the app link events that are broadcast in this app as "$" + their name. */
        @JvmStatic
        fun registerAppLinksListeners(context: Context, client: MixpanelClient) {
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(receiverContext: Context, intent: Intent) {
                    val args = intent.getBundleExtra("event_args") ?: Bundle()
                    client.track("$" + intent.getStringExtra("event_name"), args.keySet().associateWith { args.getString(it) })
                }
            }
            val filter = IntentFilter(APP_LINK_EVENT)
            if (Build.VERSION.SDK_INT >= 33) {
                context.applicationContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                context.applicationContext.registerReceiver(receiver, filter)
            }
        }

        /** Broadcasts an "al_nav_in" event when context is an activity opened through an app link. */
        @JvmStatic
        fun checkIntentForInboundAppLink(context: Context) {
            val appLink = (context as? Activity)?.intent?.getBundleExtra("al_applink_data") ?: return
            val args = Bundle().apply { putString("targetUrl", appLink.getString("target_url")) }
            context.sendBroadcast(
                Intent(APP_LINK_EVENT).setPackage(context.packageName).putExtra("event_name", "al_nav_in").putExtra("event_args", args)
            )
        }
    }
}
