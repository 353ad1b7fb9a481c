package app.links

import model.BlogPost
import urls.BaseUrls
import java.net.URI

object UrlParser {

    fun getSpaceKey(url: String?): String {
        if (url == null || url.isEmpty()) return ""
        val host = URI(url).host
        val regexStr = """https://${host}/(pages|workspaces)/"""
        val regex = Regex(regexStr)
        val startIndex = regex.find(url)?.value?.length ?: 0
        return url.substring(startIndex, url.length).split("/").first()
    }

    /**
     * Returns "" for null or empty input but null when neither pattern matches, so callers see two
     * different "no id" values. Comms posts are tried before timeline items, and only hex digits
     * and hyphens form the id.
     */
    fun getCommsOrTimelinePostId(url: String?): String? {
        if (url == null || url.isEmpty()) return ""
        val domain = BaseUrls.getDomain(url)

        val commsStr = """https://${domain}/comms/posts/([a-fA-F0-9\-]+)"""
        val timelineStr = """https://${domain}/web/timeline-items/remote/([a-fA-F0-9\-]+)"""

        val commsRegex = Regex(commsStr)
        val timelineRegex = Regex(timelineStr)

        commsRegex.find(url)?.let {
            return it.groupValues?.get(1)
        }

        timelineRegex.find(url)?.let {
            return it.groupValues?.get(1)
        }

        return null
    }

    /**
     * Same steps and results as getSpaceKey.
     */
    fun getSpaceSlug(url: String?): String {
        if (url == null || url.isEmpty()) return ""
        val host = URI(url).host
        val regexStr = """https://${host}/(pages|workspaces)/"""
        val regex = Regex(regexStr)
        val startIndex = regex.find(url)?.value?.length ?: 0
        return url.substring(startIndex, url.length).split("/").first()
    }

    fun getPageSlug(url: String?): String {
        if (url == null || url.isEmpty()) return ""
        val host = URI(url).host
        val startIndex = "https://$host/pages/".length
        return url.substring(startIndex, url.length).split("/").first()
    }

    /**
     * Same fixed-offset cut as getPageSlug, for the "/workspaces/" prefix.
     */
    fun getWorkspaceSlug(url: String?): String {
        if (url == null || url.isEmpty()) return ""
        val host = URI(url).host
        val startIndex = "https://$host/workspaces/".length
        return url.substring(startIndex, url.length).split("/").first()
    }

    /**
     * The greedy ".*" makes find run to the last "/apps/wiki/" in the URL, and the segment after
     * it is the result. With no match the cut starts at 0, as in getSpaceKey.
     */
    fun getWikiSlug(url: String?): String {
        if (url == null || url.isEmpty()) return ""
        val host = URI(url).host
        val regexStr = """https://${host}/(pages|workspaces)/.*/apps/wiki/"""
        val regex = Regex(regexStr)
        val startIndex = regex.find(url)?.value?.length ?: 0
        return url.substring(startIndex, url.length).split("/").first()
    }

    /**
     * Like getWikiSlug but for "/apps/content/", and it also stops at "#", so a path ending in
     * /apps/content/intro#top gives "intro".
     */
    fun getContentAppSlug(url: String?): String {
        if (url == null || url.isEmpty()) return ""
        val host = URI(url).host
        val regexStr = """https://${host}/(pages|workspaces)/.*/apps/content/"""
        val regex = Regex(regexStr)
        val startIndex = regex.find(url)?.value?.length ?: 0
        return url.substring(startIndex, url.length).split("/", "#").first()
    }

    /**
     * Like getWikiSlug, for the segment after the last "/apps/file-library/".
     */
    fun getFileLibrarySlug(url: String?): String {
        if (url == null || url.isEmpty()) return ""
        val host = URI(url).host
        val regexStr = """https://${host}/(pages|workspaces)/.*/apps/file-library/"""
        val regex = Regex(regexStr)
        val startIndex = regex.find(url)?.value?.length ?: 0
        return url.substring(startIndex, url.length).split("/").first()
    }

    /**
     * Takes what follows the last "/list/view/" and cuts it at the first "/", "#" or "?", e.g.
     * /pages/team/apps/wiki/docs/list/view/setup?tab=1 gives "setup".
     */
    fun getWikiPageSlug(url: String?): String {
        if (url == null || url.isEmpty()) return ""
        val host = URI(url).host
        val regexStr = """https://${host}/(pages|workspaces)/(.*)/apps/wiki/(.*)/list/view/"""
        val regex = Regex(regexStr)
        val match = regex.find(url)
        var startIndex: Int = 0
        if (match != null) {
            val value = match.value ?: ""
                startIndex = value.length
        }
        val value = url.substring(startIndex, url.length).split("/", "#").first()
        // Splitting on "/" and "#" leaves a query attached, so it is cut off here.
        if (value.contains("?")) {
            return value.split("?").first()
        }
        return value
    }

    /**
     * Like getWikiSlug, for the segment after the last "/apps/blog/".
     */
    fun getBlogSlug(url: String?): String {
        if (url == null || url.isEmpty()) return ""
        val host = URI(url).host
        val regexStr = """https://${host}/(pages|workspaces)/.*/apps/blog/"""
        val regex = Regex(regexStr)
        val startIndex = regex.find(url)?.value?.length ?: 0
        return url.substring(startIndex, url.length).split("/").first()
    }

    /**
     * Returns the run of word characters and hyphens after "/events/", or "" when the URL has no
     * such segment.
     */
    fun getEventId(url: String?): String {
        if (url == null || url.isEmpty()) return ""
        val host = URI(url).host
        val regexStr = """https://${host}/events/([\w-]+)/?"""
        val regex = Regex(regexStr)
        val match = regex.find(url)
        return match?.groupValues?.getOrNull(1) ?: ""
    }

    fun getProfileUsername(url: String?): String {
        if (url == null || url.isEmpty()) return ""
        val host = URI(url).host
        val startIndex = "https://$host/profile/".length
        return url.substring(startIndex, url.length).split("/").first()
    }

    /**
     * Returns the word-and-hyphen run after "/home/", or "" without a match. A query after the
     * name is left out because "?" is not in the class.
     */
    fun getHomeUsername(url: String?): String {
        if (url == null || url.isEmpty()) return ""
        val host = URI(url).host
        val regexStr = """https://${host}/home/([\w-]+)/?"""
        val regex = Regex(regexStr)
        val match = regex.find(url)
        return match?.groupValues?.getOrNull(1) ?: ""
    }

    // First two path segments after "/files/".
    fun getFileSegments(url: String?): List<String> {
        if (url == null || url.isEmpty()) return emptyList()
        val host = URI(url).host
        val startIndex = "https://$host/files/".length
        return url.substring(startIndex, url.length).split("/").take(2)
    }

    // Last path segment, without the query part.
    fun getLastSegment(url: String?): String {
        if (url == null || url.isEmpty()) return ""
        val end = if (url.contains("?")) url.indexOf("?") else url.length
        // Searching back from end - 1 keeps slashes inside the query out. With no slash before
        // end, lastIndexOf gives -1, so the whole text before "?" is returned. A "#fragment" is
        // not removed.
        val lastSlashIndex = url.lastIndexOf("/", end - 1)
        return url.substring(lastSlashIndex + 1, end)
    }

    /**
     * The id comes from the last segment, the slug from the text between the last "/apps/blog/"
     * and the last "/view", and the space key from getSpaceKey. For example,
     * /pages/team/apps/blog/news/view/42 gives id "42", slug "news" and space key "team". Without
     * "/view", lastIndexOf returns -1 and substring throws.
     */
    fun parseBlogPost(url: String?): BlogPost {
        if (url == null || url.isEmpty()) return BlogPost.empty()
        val host = URI(url).host
        val path = url.substringBefore("?").substringBefore("#")
        val lastSlashId = path.lastIndexOf("/") + 1
        // The id is everything after the path's last "/", without the query or "#fragment".
        val targetId = path.substring(lastSlashId)
        val regexStr = """https://${host}/(pages|workspaces)/(.*)/apps/blog/"""
        val prefixRegex = Regex(regexStr)
        val prefixId = prefixRegex.find(url)?.value?.length ?: 0
        val lastSlashPrefix = url.lastIndexOf("/view")

        return BlogPost(
            id = targetId,
            slug = url.substring(prefixId, lastSlashPrefix),
            spaceKey = getSpaceKey(url)
        )
    }

    /**
     * matches needs the whole URL to fit, and the trailing ".*" lets any path after "/apps/blog/"
     * pass, including nothing at all.
     */
    fun isBlogPostUrl(url: String?): Boolean {
        if (url == null || url.isEmpty()) return false
        val regex = """https://${BaseUrls.getDomain(url)}/(pages|workspaces)/.*/apps/blog/.*""".toRegex()
        return regex.matches(url)
    }

    /**
     * Narrower than isBlogPostUrl: a "/view/" segment must follow the blog slug, the shape
     * parseBlogPost relies on.
     */
    fun isBlogViewUrl(url: String?): Boolean {
        if (url == null || url.isEmpty()) return false
        val regex = """https://${BaseUrls.getDomain(url)}/(pages|workspaces)/(.*)\/apps\/blog\/(.*)\/view\/(.*)""".toRegex()
        return regex.matches(url)
    }

    /**
     * isSameDomain runs first and also rejects null, and the isNullOrEmpty check lets the compiler
     * treat url as non-null inside the branch. The ".*" before the route accepts "/create" after
     * events, pages or workspaces anywhere in the path.
     */
    fun isCreateUrl(url: String?, domain: String): Boolean {
        return if (isSameDomain(url, domain) && !url.isNullOrEmpty()) {
            val regex = """https://${BaseUrls.getDomain(url)}.*(events|pages|workspaces)/create.*""".toRegex()
            regex.matches(url)
        } else {
            false
        }
    }

    /**
     * Accepts "/events" alone, an optional id of lowercase letters, digits and hyphens, and any
     * trailing text.
     */
    fun isEventUrl(url: String?, domain: String): Boolean {
        return if (isSameDomain(url, domain) && !url.isNullOrEmpty()) {
            val regex = """https://${BaseUrls.getDomain(url)}/events(/([a-z0-9\-]+)/?)?(.*)?""".toRegex()
            regex.matches(url)
        } else {
            false
        }
    }

    /**
     * Needs two segments after "/files/", either of which may be empty, followed by any rest.
     */
    fun isFileUrl(url: String?, domain: String): Boolean {
        return if (isSameDomain(url, domain) && !url.isNullOrEmpty()) {
            val regex = """https://${BaseUrls.getDomain(url)}\/files\/([a-z0-9\-]*)\/([a-z0-9\-]*)\/?(.*)?""".toRegex()
            regex.matches(url)
        } else {
            false
        }
    }

    /**
     * Any text after "/home/", even none, passes.
     */
    fun isHomeUrl(url: String?, domain: String): Boolean {
        return if (isSameDomain(url, domain) && !url.isNullOrEmpty()) {
            val regex = """https://${BaseUrls.getDomain(url)}/home/.*$""".toRegex()
            regex.matches(url)
        } else {
            false
        }
    }

    /**
     * Only "/pages/" routes pass here, and the workspace form is handled by
     * isWorkspaceFileLibraryUrl. Slugs allow only lowercase letters, digits and hyphens.
     */
    fun isFileLibraryPageUrl(url: String?, domain: String): Boolean {
        return if (isSameDomain(url, domain) && !url.isNullOrEmpty()) {
            val regex = """https://${BaseUrls.getDomain(url)}\/pages/([a-z0-9\-]*)\/?(apps\/file-library\/([a-z0-9\-]*))\/?(.*)?""".toRegex()
            regex.matches(url)
        } else {
            false
        }
    }

    /**
     * Nothing may follow the app slug: /pages/team and /pages/team/apps/blog/news pass, but
     * /pages/team/apps/blog/news/view/1 does not.
     */
    fun isPageAppUrl(url: String?, domain: String): Boolean {
        return if (isSameDomain(url, domain) && !url.isNullOrEmpty()) {
            val regex = """https://${BaseUrls.getDomain(url)}\/pages/([a-z0-9\-]*)\/?(apps\/(timeline|blog)\/([a-z0-9\-]*))?""".toRegex()
            regex.matches(url)
        } else {
            false
        }
    }

    /**
     * Wiki counterpart of isFileLibraryPageUrl, for "/pages/" routes only.
     */
    fun isWikiPageUrl(url: String?, domain: String): Boolean {
        return if (isSameDomain(url, domain) && !url.isNullOrEmpty()) {
            val regex = """https://${BaseUrls.getDomain(url)}\/pages/([a-z0-9\-]*)\/?(apps\/wiki\/([a-z0-9\-]*))\/?(.*)?""".toRegex()
            regex.matches(url)
        } else {
            false
        }
    }

    /**
     * Any text after "/timeline/item/" passes.
     */
    fun isTimelineItemUrl(url: String?, domain: String): Boolean {
        return if (isSameDomain(url, domain) && !url.isNullOrEmpty()) {
            val regex = """https://${BaseUrls.getDomain(url)}\/timeline\/item\/(.*)""".toRegex()
            regex.matches(url)
        } else {
            false
        }
    }

    /**
     * Covers both pages and workspaces and requires "/list/view/" after the wiki slug. The
     * trailing ".*?" lets a query or further path follow.
     */
    fun isWikiListViewUrl(url: String?, domain: String): Boolean {
        return if (isSameDomain(url, domain) && !url.isNullOrEmpty()) {
            val regex = """https://${BaseUrls.getDomain(url)}\/(pages|workspaces)\/([a-z0-9\-]*)\/?(apps\/wiki\/([a-z0-9\-]*))\/list\/view\/([a-z0-9\-]*).*?""".toRegex()
            regex.matches(url)
        } else {
            false
        }
    }

    /**
     * Accepts workspace routes only, and a "/view/" segment must follow the blog slug.
     */
    fun isWorkspaceBlogPostUrl(url: String?, domain: String): Boolean {
        return if (isSameDomain(url, domain) && !url.isNullOrEmpty()) {
            val regex = """https://${BaseUrls.getDomain(url)}/workspaces\/([a-z0-9\-]*)\/?(apps\/blog\/([a-z0-9\-]*))\/view\/([a-z0-9\-]*).*?""".toRegex()
            regex.matches(url)
        } else {
            false
        }
    }

    /**
     * Workspace counterpart of isFileLibraryPageUrl.
     */
    fun isWorkspaceFileLibraryUrl(url: String?, domain: String): Boolean {
        return if (isSameDomain(url, domain) && !url.isNullOrEmpty()) {
            val regex = """https://${BaseUrls.getDomain(url)}\/workspaces/([a-z0-9\-]*)\/?(apps\/file-library\/([a-z0-9\-]*))\/?(.*)?""".toRegex()
            regex.matches(url)
        } else {
            false
        }
    }

    /**
     * Workspace counterpart of isPageAppUrl, with the same rule that nothing may follow the app
     * slug.
     */
    fun isWorkspacePageAppUrl(url: String?, domain: String): Boolean {
        return if (isSameDomain(url, domain) && !url.isNullOrEmpty()) {
            val regex = """https://${BaseUrls.getDomain(url)}\/workspaces/([a-z0-9\-]*)\/?(apps\/(timeline|blog)\/([a-z0-9\-]*))?""".toRegex()
            regex.matches(url)
        } else {
            false
        }
    }

    /**
     * Workspace counterpart of isWikiPageUrl.
     */
    fun isWorkspaceWikiUrl(url: String?, domain: String): Boolean {
        return if (isSameDomain(url, domain) && !url.isNullOrEmpty()) {
            val regex = """https://${BaseUrls.getDomain(url)}\/workspaces/([a-z0-9\-]*)\/?(apps\/wiki\/([a-z0-9\-]*))\/?(.*)?""".toRegex()
            regex.matches(url)
        } else {
            false
        }
    }

    /**
     * Takes no domain, so no isSameDomain check runs. Only an optional "activity" or "info" may
     * follow the username.
     */
    fun isProfileUrl(url: String?): Boolean {
        return if (url.isNullOrEmpty()) {
            false
        } else {
            val regex = """https://${BaseUrls.getDomain(url)}\/profile\/([a-z0-9\-]*)\/?(activity|info)?""".toRegex()
            regex.matches(url)
        }
    }

    /**
     * Accepts "/pages/" as well as "/workspaces/" before "/apps/content/".
     */
    fun isWorkspaceContentUrl(url: String?, domain: String): Boolean {
        return if (isSameDomain(url, domain) && !url.isNullOrEmpty()) {
            val regex = """https://${BaseUrls.getDomain(url)}/(pages|workspaces)/.*/apps/content/.*""".toRegex()
            regex.matches(url)
        } else {
            false
        }
    }

    /**
     * Either route passes with any suffix, while getCommsOrTimelinePostId only extracts ids made
     * of hex digits and hyphens.
     */
    fun isCommsOrTimelineItemUrl(url: String?, domain: String): Boolean {
        return if (isSameDomain(url, domain) && !url.isNullOrEmpty()) {
            val timelineRegex = """https://${BaseUrls.getDomain(url)}/web/timeline-items/remote/(.*)""".toRegex()
            val commsRegex = """https://${BaseUrls.getDomain(url)}/comms/posts/(.*)""".toRegex()
            timelineRegex.matches(url) || commsRegex.matches(url)
        } else {
            false
        }
    }

    // True when the URL's host equals the given domain; malformed URLs count as a mismatch.
    fun isSameDomain(url: String?, domain: String): Boolean {
        // The comparison is exact and case-sensitive. A URL without a host gives a null host,
        // which never equals domain.
        return try {
            !url.isNullOrEmpty() && URI(url).host == domain
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Eleven content-type labels in a fixed order; listOf gives a read-only list.
     */
    val contentTypeNames = listOf(
        "Blog article",
        "Timeline post",
        "Comms post",
        "File / Folder",
        "Blog app",
        "Wiki app",
        "Content app",
        "Page",
        "Community",
        "User Profile",
        "Homepage"
    )
}
