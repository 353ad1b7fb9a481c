// Stand-in (see FirebaseCrashlytics): registers one FirebaseCrashlytics per FirebaseApp.
package com.google.firebase.crashlytics

import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar

/**
 * Registers a FirebaseCrashlytics built with no arguments and no declared dependencies, unlike
 * Firebase's own registrar, which requires FirebaseApp.
 */
class CrashlyticsRegistrar : ComponentRegistrar {
    override fun getComponents(): List<Component<*>> =
        listOf(Component.builder(FirebaseCrashlytics::class.java).factory { FirebaseCrashlytics() }.build())
}
