/*
 * Passes each log line and recorded exception directly to the given FirebaseCrashlytics instance,
 * unchanged.
 */
package app.crashreporting

import app.crashproxy.CrashProxy
import com.google.firebase.crashlytics.FirebaseCrashlytics

/** Crash reporting through Crashlytics. */
class CrashReporter(private val crashlytics: FirebaseCrashlytics) : CrashProxy {
    override fun log(message: String) = crashlytics.log(message)

    override fun recordException(t: Throwable) = crashlytics.recordException(t)
}
