/*
 * The server's version, split into major, minor and patch numbers.
 */
package com.quaranix.messenger.android.io.model.receive

data class BackendVersion(val major: Int, val minor: Int, val patch: Int)
