/*
 * Declares the server's HTTP endpoints for Retrofit, which builds the implementation from these
 * annotations. Every path is relative, so it resolves against the base URL of the Retrofit
 * instance. Every method but wikiArticles is a suspend function called from a coroutine;
 * wikiArticles returns a Call that the caller must execute or enqueue. Methods returning a body
 * type throw an HttpException on a non-2xx status, while those returning Response hand the status
 * and error body to the caller.
 */
package com.quaranix.messenger.android.io.api

import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.model.receive.CommentResponse
import com.quaranix.messenger.android.io.model.receive.CommentableResponse
import com.quaranix.messenger.android.io.model.receive.ContentItem
import com.quaranix.messenger.android.io.model.receive.DashboardResponse
import com.quaranix.messenger.android.io.model.receive.HomepageResponse
import com.quaranix.messenger.android.io.model.receive.LikeResponse
import com.quaranix.messenger.android.io.model.receive.WidgetResponse
import com.quaranix.messenger.android.io.model.receive.SessionResponse
import com.quaranix.messenger.android.io.model.send.CommentRequest
import com.quaranix.messenger.android.io.model.send.CommunityVisit
import com.quaranix.messenger.android.io.model.send.LoginRequest
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import com.quaranix.messenger.android.io.persistence.data.Page
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import ag.Sender
import ag.TimelineItem
import com.quaranix.messenger.android.io.model.receive.FileResponse
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.Part
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** The server's REST API. */
interface CoyoApi {

    /**
     * Wrapping the session in Response means a rejected login comes back as a non-2xx status to
     * inspect, not as a thrown HttpException.
     */
    @POST("web/auth/login")
    suspend fun login(@Body request: LoginRequest): Response<SessionResponse>

    /**
     * Retrofit turns the type value into the query string with its string conversion, which is
     * toString unless a converter factory supplies its own.
     */
    @GET("web/communities")
    suspend fun communities(@Query("type") type: CommunityLocalType): List<Community>

    /**
     * Retrofit percent-encodes the id or slug, so the value stays one path segment.
     */
    @GET("web/communities/{idOrSlug}")
    suspend fun community(@Path("idOrSlug") idOrSlug: String): Community

    /** Joins, accepts the invitation or requests to join, as the server decides. */
    @PUT("web/communities/{id}/membership")
    suspend fun joinCommunity(@Path("id") id: String): Community

    /** Leaves, or withdraws the request. */
    @DELETE("web/communities/{id}/membership")
    suspend fun leaveCommunity(@Path("id") id: String): Community

    /**
     * Acts on the invitation path rather than the membership path, and returns the community as it
     * stands afterwards.
     */
    @DELETE("web/communities/{id}/invitation")
    suspend fun declineCommunityInvitation(@Path("id") id: String): Community

    /**
     * Response<Unit> discards any body, and a failing status does not throw, so the caller decides
     * whether a lost visit matters.
     */
    @POST("web/analytics/community-visits")
    suspend fun trackCommunityVisit(@Body visit: CommunityVisit): Response<Unit>

    @GET("web/pages/{idOrSlug}")
    suspend fun page(@Path("idOrSlug") idOrSlug: String): Page

    /**
     * Lists the apps of the one sender whose id is in the path.
     */
    @GET("web/senders/{senderId}/apps")
    suspend fun apps(@Path("senderId") senderId: String): List<AppResponse>

    /**
     * All three query values are non-null, so each is always sent.
     */
    @GET("web/widgets")
    suspend fun widgets(
        @Query("parentId") parentId: String,
        @Query("parentType") parentType: String,
        @Query("slot") slot: String,
    ): List<WidgetResponse>

    @GET("web/homepages/{id}")
    suspend fun homepage(@Path("id") id: String): HomepageResponse

    /**
     * Retrofit repeats the key parameter once per list element, as key=a&key=b; an empty list
     * sends no key at all.
     */
    @GET("web/apps")
    suspend fun appsByKey(@Query("key") keys: List<String>): List<AppResponse>

    /** size of a wiki's articles from offset on: those under parent ("root" for the top level), or all without it. */
    @GET("web/senders/{senderId}/apps/{appId}/wiki/articles")
    fun wikiArticles(
        @Path("senderId") senderId: String,
        @Path("appId") appId: String,
        @Query("parent") parent: String?,
        @Query("offset") offset: Int,
        @Query("size") size: Int,
    ): Call<List<WikiArticle>>

    /**
     * Fetches one article by id under the same sender and app path that wikiArticles lists from.
     */
    @GET("web/senders/{senderId}/apps/{appId}/wiki/articles/{id}")
    suspend fun wikiArticle(
        @Path("senderId") senderId: String,
        @Path("appId") appId: String,
        @Path("id") id: String,
    ): WikiArticle

    /**
     * postComment, createComment and sendComment post the same body to the same path and differ
     * only in what they return; this one keeps only the status.
     */
    @POST("web/comments")
    suspend fun postComment(@Body comment: CommentRequest): Response<Unit>

    /**
     * Returns the parsed new comment and throws an HttpException on a non-2xx status.
     */
    @POST("web/comments")
    suspend fun createComment(@Body comment: CommentRequest): CommentResponse

    /**
     * Keeps both the status and the parsed comment; body() is null when the status is not 2xx.
     */
    @POST("web/comments")
    suspend fun sendComment(@Body comment: CommentRequest): Response<CommentResponse>

    /**
     * Lists the comments whose parent is the given comment, the answers that comments(targetId)
     * leaves out.
     */
    @GET("web/comments")
    suspend fun answers(@Query("parentId") parentId: String): List<CommentResponse>

    /** A list of items by name: news, stories, events, launchpad, timeoff, contacts, my-pages. */
    @GET("web/content/{name}")
    suspend fun content(@Path("name") name: String): List<ContentItem>

    @GET("web/dashboard")
    suspend fun dashboard(): DashboardResponse

    /**
     * The report map is sent as the request body through the converter; a failing status is left
     * to the caller.
     */
    @POST("web/users/{id}/reports")
    suspend fun reportUser(@Path("id") id: String, @Body report: Map<String, String>): Response<Unit>

    /**
     * Searches users by term one page at a time; page and size pass through unchanged, so the
     * caller decides where page numbering starts.
     */
    @GET("web/users")
    suspend fun users(@Query("term") term: String, @Query("page") page: Int, @Query("size") size: Int): List<Sender>

    @Multipart
    @POST("web/files")
    suspend fun uploadFile(@Part file: MultipartBody.Part): FileResponse

    /**
     * Both queries are required and always sent.
     */
    @GET("web/likes")
    suspend fun likes(@Query("targetId") targetId: String, @Query("targetType") targetType: String): List<LikeResponse>

    @GET("web/commentables/{id}")
    suspend fun commentable(@Path("id") id: String): CommentableResponse

    /**
     * Returns the ag.TimelineItem model, the same type the flag and share calls return.
     */
    @GET("web/timeline-items/{id}")
    suspend fun timelineItem(@Path("id") id: String): TimelineItem

    /** Turns the user's like, bookmark or subscription of the item on. */
    @PUT("web/timeline-items/{id}/{flag}")
    suspend fun setTimelineItemFlag(@Path("id") id: String, @Path("flag") flag: String): TimelineItem

    /**
     * The DELETE counterpart of setTimelineItemFlag on the same path. The flag is a path segment,
     * so its value picks the endpoint.
     */
    @DELETE("web/timeline-items/{id}/{flag}")
    suspend fun clearTimelineItemFlag(@Path("id") id: String, @Path("flag") flag: String): TimelineItem

    /**
     * Returns the item as it stands after the share.
     */
    @POST("web/timeline-items/{id}/shares")
    suspend fun shareTimelineItem(@Path("id") id: String): TimelineItem

    /** The comments on a target, without their answers. */
    @GET("web/comments")
    suspend fun comments(@Query("targetId") targetId: String): List<CommentResponse>

    @GET("web/comments/{id}")
    suspend fun comment(@Path("id") id: String): CommentResponse

    /**
     * An event comes back as a ContentItem, the model the content lists use.
     */
    @GET("web/events/{id}")
    suspend fun event(@Path("id") id: String): ContentItem

    /** The user's chat channels. */
    @GET("web/channels")
    suspend fun channels(): List<ChannelResponse>

    @POST("web/timeline-items")
    suspend fun createTimelineItem(@Body fields: Map<String, @JvmSuppressWildcards Any?>): domain.TimelineItem
}
