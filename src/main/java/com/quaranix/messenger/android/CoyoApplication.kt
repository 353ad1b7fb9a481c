/*
 * Sets instance first, starts Firebase only if no Firebase app exists yet, builds the object
 * graph, then replaces all logging trees with the graph's log tree. Reading instance before
 * onCreate throws.
 */
package com.quaranix.messenger.android

import android.app.Application
import app.viewmodelfactory.AppComponent
import com.google.firebase.FirebaseApp
import timber.log.Timber

class CoyoApplication : Application() {

    lateinit var component: AppComponent

    override fun onCreate() {
        super.onCreate()
        instance = this
        if (FirebaseApp.getApps(this).isEmpty()) FirebaseApp.initializeApp(this)
        component = AppComponent(this)
        Timber.uprootAll()
        Timber.plant(component.logTree)
    }

    companion object {
        @JvmStatic
        lateinit var instance: CoyoApplication
            private set
    }
}
