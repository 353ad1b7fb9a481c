package com.quaranix.messenger.android.feature.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Runs the home screen's sync again, in scope, when asked after it failed. */
class SyncHandler(private val scope: CoroutineScope, private val sync: suspend () -> Unit) {

    fun retry() {
        scope.launch { sync() }
    }
}
