/*
 * Builds the app's Retrofit API for the stored domain. One OkHttp interceptor adds the session's
 * headers to each request and stores the cookies of each response.
 */
package remote

import android.content.Context
import app.prefs.PreferencesStorage
import com.quaranix.bodenetoptiker.engage.android.R
import com.quaranix.messenger.android.io.api.CoyoApi
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object RestClient {

    /**
     * The API of the server on the stored domain. Requests carry the session's token, cookies and
     * the app's user agent; cookies the server sets are stored.
     */
    @JvmStatic
    fun create(context: Context, storage: PreferencesStorage, moshi: Moshi): CoyoApi {
        // Every request gets the user agent. The token and cookies are added only when stored and
        // not empty, so no empty header is ever sent.
        val http = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request().newBuilder().header("User-Agent", storage.userAgent)
                storage.getAccessToken().takeIf { it.isNotEmpty() }?.let { request.header("Authorization", "Bearer $it") }
                // All stored cookies go in one Cookie header, joined by "; ", so a=1 and b=2 give
                // "a=1; b=2".
                storage.getCookies().takeIf { it.isNotEmpty() }?.let { request.header("Cookie", it.joinToString("; ")) }
                val response = chain.proceed(request.build())
                // Only the name=value part before the first ';' of each Set-Cookie is stored, so
                // attributes are dropped: "sid=x; Path=/" stores "sid=x".
                response.headers("Set-Cookie").forEach { storage.addCookie(it.substringBefore(';')) }
                response
            }
            .build()
        // The base URL is the base_url string resource formatted with the stored domain and "/";
        // Moshi converts the bodies.
        return Retrofit.Builder()
            .baseUrl(context.getString(R.string.base_url, storage.getDomain(), "/"))
            .client(http)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
            .create(CoyoApi::class.java)
    }
}
