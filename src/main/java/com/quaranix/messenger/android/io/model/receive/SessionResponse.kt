/*
 * Tokens and user id a login returns, with an optional server version.
 */
package com.quaranix.messenger.android.io.model.receive

data class SessionResponse(val accessToken: String, val refreshToken: String, val userId: String, val backendVersion: BackendVersion? = null)
