package com.quaranix.messenger.android.io.api

import com.quaranix.messenger.android.io.model.receive.SessionResponse
import com.quaranix.messenger.android.io.model.send.CommunityVisit
import com.quaranix.messenger.android.io.model.send.LoginRequest
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** The server's REST API. */
interface CoyoApi {

    @POST("web/auth/login")
    suspend fun login(@Body request: LoginRequest): Response<SessionResponse>

    @GET("web/communities")
    suspend fun communities(@Query("type") type: CommunityLocalType): List<Community>

    @GET("web/communities/{idOrSlug}")
    suspend fun community(@Path("idOrSlug") idOrSlug: String): Community

    /** Joins, accepts the invitation or requests to join, as the server decides. */
    @PUT("web/communities/{id}/membership")
    suspend fun joinCommunity(@Path("id") id: String): Community

    /** Leaves, or withdraws the request. */
    @DELETE("web/communities/{id}/membership")
    suspend fun leaveCommunity(@Path("id") id: String): Community

    @DELETE("web/communities/{id}/invitation")
    suspend fun declineCommunityInvitation(@Path("id") id: String): Community

    @POST("web/analytics/community-visits")
    suspend fun trackCommunityVisit(@Body visit: CommunityVisit): Response<Unit>
}
