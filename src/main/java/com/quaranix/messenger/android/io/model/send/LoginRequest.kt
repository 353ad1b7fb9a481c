/*
 * Username and password posted as the body of the login call.
 */
package com.quaranix.messenger.android.io.model.send

data class LoginRequest(val username: String, val password: String)
