/*
 * Rewrites a link onto the stored domain. Links whose host differs from that domain come back
 * unchanged. Relative links, unparseable links and links to that domain are reduced to their path,
 * formatted into the base URL string and then switched between the api and web path segments to
 * match the stored API context.
 */
package app.links

import android.content.Context

import com.quaranix.bodenetoptiker.engage.android.R

import app.prefs.PreferencesStorage

import java.net.URL

class BaseUrlResolver(private val context: Context, private val sharedPrefsStorage: PreferencesStorage) {

  fun resolveUrl(sourceUrl: String) : String? {
    var urlPath = sourceUrl
    val baseUrl = sharedPrefsStorage.getDomain()
    var isExternDomain = try {
      val url = URL(sourceUrl)
      url.host != baseUrl
    } catch (ex: Exception) {
      false
    }

    return if (!isExternDomain) {
      if (sourceUrl.startsWith("http")) {
        val test = "https?://".toRegex().replaceFirst(sourceUrl, "")
        val index = test.indexOf("/")
        // A URL without a path after the host leaves an empty path
        urlPath = if (index >= 0) test.replaceRange(0, index, "").toString() else ""
      }

      if (!urlPath.startsWith("/"))
        urlPath = "/$urlPath"


      val url = context.getString(R.string.base_url, sharedPrefsStorage.getDomain(), urlPath)
      val apiContext = sharedPrefsStorage.getApiContext()

      url?.run {
        if ("/${apiContext}/" == "/web/") {
          if (url.contains("/api/")) {
            url.replace("/api/", "/web/")
          } else {
            this
          }
        } else {
          if (url.contains("/web/")) {
            url.replace("/web/", "/api/")
          } else {
            this
          }
        }
      }
    } else {
      urlPath
    }
  }
}
