package com.quaranix.messenger.android.io.api

import com.quaranix.messenger.android.io.model.receive.SessionResponse
import com.quaranix.messenger.android.io.model.send.LoginRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The server's REST API. */
interface CoyoApi {

    @POST("web/auth/login")
    suspend fun login(@Body request: LoginRequest): Response<SessionResponse>
}
