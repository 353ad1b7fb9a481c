// Stand-in for Firebase Crashlytics, whose service cannot be reached here: reports are kept on this
// machine (in memory and in the log). CrashlyticsRegistrar makes it a component of the FirebaseApp.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics {

    val logs: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())
    val exceptions: MutableList<Throwable> = java.util.Collections.synchronizedList(ArrayList())

    fun log(message: String) {
        logs += message
        Log.i("Crashlytics", message)
    }

    fun recordException(throwable: Throwable) {
        exceptions += throwable
        Log.w("Crashlytics", "recorded", throwable)
    }
}
