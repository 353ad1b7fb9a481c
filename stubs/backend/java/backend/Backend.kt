// Stand-in for the app's server, which cannot be had here: a small HTTPS server on this machine
// (loopback only) serving the REST endpoints the app calls. Its data is loaded from data.json
// beside this folder and kept in memory, where the requests change it. Its certificate is
// self-signed (backend.p12); stubs/truststore.p12 holds it for the runs that talk to it.
package backend

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyStore
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

class Backend private constructor(private val server: HttpsServer, private val data: Data) {

    class User(val id: String, val username: String, val password: String, val displayName: String)
    class Community(
        val id: String, val slug: String, val displayName: String, val description: String,
        val isPublic: Boolean, val restricted: Boolean = false,
        /** User id to membership status (APPROVED, INVITED, PENDING); absent means NONE. */
        val members: MutableMap<String, String> = mutableMapOf(),
    )
    class Page(val id: String, val slug: String, val displayName: String, val description: String, val isPublic: Boolean)
    class App(val id: String, val senderId: String, val key: String, val name: String, val active: Boolean = true)
    class WikiArticle(
        val id: String, val appId: String, val senderId: String, val parentId: String?, val title: String,
        val text: String, val authorName: String, val modified: Long,
    )
    /** A timeline post; who follows, bookmarked and shared it are user ids. */
    class TimelineItem(
        val id: String, val type: String, val sender: Map<String, Any?>, val content: String? = null, val title: String? = null,
        val permissions: Map<String, Any?>, val data: Map<String, Any?>? = null,
        val subscribers: MutableSet<String>, val bookmarkedBy: MutableSet<String>, val shares: MutableList<String>,
    )
    /** A chat channel; lastMessage's createdMinutesAgo dates it relative to now, created absolutely. */
    class Channel(
        val id: String, val type: String, val name: String? = null, val members: List<String>, val highlighted: Boolean? = null,
        val status: Int = 0, val lastMessage: Map<String, Any?>? = null, val unread: Map<String, Int> = emptyMap(),
    )
    class Data(
        val users: List<User>,
        val communities: List<Community> = emptyList(),
        val pages: List<Page> = emptyList(),
        val apps: List<App> = emptyList(),
        val wikiArticles: List<WikiArticle> = emptyList(),
        val homepages: List<Map<String, Any?>> = emptyList(),
        /** Each with its parentId, parentType and slot. */
        val widgets: List<Map<String, Any?>> = emptyList(),
        /** What each target of comments allows (allowComments, allowReactions). */
        val commentables: List<Map<String, Any?>> = emptyList(),
        /** Each with the targetId and targetType it likes. */
        val likes: List<Map<String, Any?>> = emptyList(),
        /** Lists of items by name: news, stories, events, launchpad, timeoff, contacts, my-pages. */
        val content: Map<String, List<Map<String, Any?>>> = emptyMap(),
        /** The dashboard's section order and header. */
        val dashboard: Map<String, Any?> = emptyMap(),
        val timelineItems: List<TimelineItem> = emptyList(),
        /** The comments there were before the server started. */
        val comments: List<Map<String, Any?>> = emptyList(),
        /** The ids of the users who are online. */
        val online: List<String> = emptyList(),
        val channels: List<Channel> = emptyList(),
        /** The server's version (major, minor, patch), told at sign-in. */
        val backendVersion: Map<String, Int>? = null,
    )
    class Credentials(val username: String?, val password: String?)

    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    /** Signed-in sessions: access token to user id. */
    val sessions = ConcurrentHashMap<String, String>()

    /** The community visits received: id or slug, opened and closed times. */
    val visits = CopyOnWriteArrayList<Map<String, Any?>>()

    /** The reports of users received: who, why and by whom. */
    val reports = CopyOnWriteArrayList<Map<String, Any?>>()

    /** The comments posted, as sent, with the author's user id. */
    val comments = CopyOnWriteArrayList<Map<String, Any?>>()

    /** The likes of all targets: the data file's, then those made here. */
    private val likes = CopyOnWriteArrayList(data.likes)

    /** The polls and kudos posted, as the server made them. */
    val posts = CopyOnWriteArrayList<Map<String, Any?>>()

    /** The files uploaded, by id, as their request bodies came. */
    val files = ConcurrentHashMap<String, ByteArray>()

    /** Every request received, as "METHOD /path?query". */
    val requests = CopyOnWriteArrayList<String>()

    /** What the app's domain setting is to hold to reach this server. */
    val domain: String get() = "localhost:${server.address.port}"

    fun stop() = server.stop(0)

    fun community(idOrSlug: String) = data.communities.first { it.id == idOrSlug || it.slug == idOrSlug }

    private fun route() {
        server.createContext("/web/auth/login") { exchange -> handle(exchange) { login(exchange) } }
        server.createContext("/web/communities") { exchange -> handle(exchange) { communities(exchange) } }
        server.createContext("/web/pages") { exchange -> handle(exchange) { pages(exchange) } }
        server.createContext("/web/senders") { exchange -> handle(exchange) { senders(exchange) } }
        server.createContext("/web/comments") { exchange ->
            handle(exchange) {
                val user = user(exchange) ?: return@handle reply(exchange, 401, mapOf("error" to "unauthorized"))
                // GET ?parentId=X: the answers to a comment; ?targetId=X: the comments on a target; /{id}: one.
                if (exchange.requestMethod == "GET") {
                    val all = data.comments + comments
                    val id = exchange.requestURI.path.removePrefix("/web/comments").trim('/')
                    if (id.isNotEmpty()) {
                        return@handle all.firstOrNull { it["id"] == id }?.let { reply(exchange, 200, it) }
                            ?: reply(exchange, 404, mapOf("error" to "not_found"))
                    }
                    val query = exchange.requestURI.query.orEmpty()
                    val parentId = query.substringAfter("parentId=", "").substringBefore('&')
                    val targetId = query.substringAfter("targetId=", "").substringBefore('&')
                    return@handle reply(exchange, 200, all.filter {
                        if (targetId.isEmpty()) it["parentId"] == parentId else it["targetId"] == targetId && it["parentId"] == null
                    })
                }
                if (exchange.requestMethod != "POST") return@handle reply(exchange, 405, mapOf("error" to "method_not_allowed"))
                val sent = moshi.adapter(Map::class.java).fromJson(exchange.requestBody.reader().readText())!!
                if ((sent["message"] as String?).isNullOrBlank() && (sent["attachmentIds"] as List<*>?).isNullOrEmpty()) {
                    return@handle reply(exchange, 400, mapOf("error" to "empty_comment"))
                }
                val comment = sent.mapKeys { it.key as String } +
                    mapOf(
                    "id" to UUID.randomUUID().toString(), "authorId" to user.id, "authorName" to user.displayName,
                    "created" to System.currentTimeMillis(),
                )
                comments += comment
                reply(exchange, 201, comment)
            }
        }
        server.createContext("/web/apps") { exchange ->
            list(exchange) { query -> data.apps.filter { it.key in query.getValue("key") } }
        }
        server.createContext("/web/widgets") { exchange ->
            list(exchange) { query ->
                data.widgets.filter { w -> listOf("parentId", "parentType", "slot").all { w[it] == query[it]?.firstOrNull() } }
            }
        }
        server.createContext("/web/likes") { exchange ->
            list(exchange) { query ->
                likes.filter { it["targetId"] == query["targetId"]?.firstOrNull() && it["targetType"] == query["targetType"]?.firstOrNull() }
            }
        }
        server.createContext("/web/content") { exchange ->
            list(exchange) { data.content[exchange.requestURI.path.substringAfterLast('/')] }
        }
        server.createContext("/web/timeline-items") { exchange -> handle(exchange) { timelineItems(exchange) } }
        server.createContext("/web/events") { exchange ->
            list(exchange) { data.content["events"]?.firstOrNull { it["id"] == exchange.requestURI.path.substringAfterLast('/') } }
        }
        server.createContext("/web/channels") { exchange ->
            list(exchange) { channels(user(exchange)!!) }
        }
        server.createContext("/web/dashboard") { exchange -> list(exchange) { data.dashboard } }
        server.createContext("/web/homepages") { exchange ->
            list(exchange) {
                val id = exchange.requestURI.path.substringAfterLast('/')
                data.homepages.firstOrNull { if (id == "default") it["isDefault"] == true else it["id"] == id }
            }
        }
        server.createContext("/web/commentables") { exchange ->
            list(exchange) { data.commentables.firstOrNull { it["id"] == exchange.requestURI.path.substringAfterLast('/') } }
        }
        server.createContext("/web/users") { exchange ->
            // POST /web/users/{id}/reports: a report of a known user, with a reason.
            if (exchange.requestMethod == "POST") return@createContext handle(exchange) {
                val user = user(exchange) ?: return@handle reply(exchange, 401, mapOf("error" to "unauthorized"))
                val reported = exchange.requestURI.path.removePrefix("/web/users/").removeSuffix("/reports")
                val reason = moshi.adapter(Map::class.java).fromJson(exchange.requestBody.reader().readText())!!["reason"]
                if (data.users.none { it.id == reported } || (reason as String?).isNullOrBlank()) {
                    return@handle reply(exchange, 400, mapOf("error" to "invalid_report"))
                }
                reports += mapOf("userId" to reported, "reason" to reason, "reporterId" to user.id)
                reply(exchange, 201, emptyMap<String, Any>())
            }
            list(exchange) { query ->
                val term = query["term"]?.firstOrNull().orEmpty()
                val page = query["page"]?.firstOrNull()?.toInt() ?: 0
                val size = query["size"]?.firstOrNull()?.toInt() ?: 20
                data.users.filter { it.displayName.contains(term, ignoreCase = true) }.sortedBy { it.displayName }
                    .drop(page * size).take(size).map { mapOf("id" to it.id, "displayName" to it.displayName) }
            }
        }
        server.createContext("/web/files") { exchange ->
            handle(exchange) {
                user(exchange) ?: return@handle reply(exchange, 401, mapOf("error" to "unauthorized"))
                val id = UUID.randomUUID().toString()
                files[id] = exchange.requestBody.readBytes()
                reply(exchange, 201, mapOf("id" to id))
            }
        }
        server.createContext("/web/analytics/community-visits") { exchange ->
            handle(exchange) {
                val user = user(exchange) ?: return@handle reply(exchange, 401, mapOf("error" to "unauthorized"))
                val visit = moshi.adapter(Map::class.java).fromJson(exchange.requestBody.reader().readText())!!
                visits += visit.mapKeys { it.key as String } + ("userId" to user.id)
                reply(exchange, 201, emptyMap<String, Any>())
            }
        }
    }

    /** Replies to a signed-in GET with what answer gives for the query's values, or 404 for null. */
    private fun list(exchange: HttpExchange, answer: (Map<String, List<String>>) -> Any?) = handle(exchange) {
        user(exchange) ?: return@handle reply(exchange, 401, mapOf("error" to "unauthorized"))
        val query = exchange.requestURI.query.orEmpty().split('&').filter { it.isNotEmpty() }
            .groupBy({ it.substringBefore('=') }, { it.substringAfter('=') })
        answer(query.withDefault { emptyList() })?.let { reply(exchange, 200, it) } ?: reply(exchange, 404, mapOf("error" to "not_found"))
    }

    private fun user(exchange: HttpExchange): User? {
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        return data.users.firstOrNull { it.id == sessions[token] }
    }

    /**
     * GET /web/communities?type=JOINED|INVITATIONS|ALL, GET /web/communities/{idOrSlug},
     * PUT and DELETE /web/communities/{id}/membership, DELETE /web/communities/{id}/invitation.
     */
    private fun communities(exchange: HttpExchange) {
        val user = user(exchange) ?: return reply(exchange, 401, mapOf("error" to "unauthorized"))
        val path = exchange.requestURI.path.removePrefix("/web/communities").trim('/').split('/').filter { it.isNotEmpty() }
        if (path.isEmpty()) {
            val type = exchange.requestURI.query?.substringAfter("type=", "")?.substringBefore('&')
            val listed = when (type) {
                "JOINED" -> data.communities.filter { it.members[user.id] == "APPROVED" }
                "INVITATIONS" -> data.communities.filter { it.members[user.id] == "INVITED" }
                "ALL" -> data.communities
                else -> return reply(exchange, 400, mapOf("error" to "unknown_type"))
            }
            return reply(exchange, 200, listed.map { view(it, user) })
        }
        val community = data.communities.firstOrNull { it.id == path[0] || it.slug == path[0] }
            ?: return reply(exchange, 404, mapOf("error" to "not_found"))
        val status = community.members[user.id]
        when ("${exchange.requestMethod} ${path.drop(1).joinToString("/")}") {
            "GET " -> Unit
            // A public community or an invitation lets the user in; a private one takes a request.
            "PUT membership" -> if (status != "APPROVED") {
                community.members[user.id] = if (community.isPublic || status == "INVITED") "APPROVED" else "PENDING"
            }
            "DELETE membership" -> if (status == "APPROVED" || status == "PENDING") community.members.remove(user.id)
            "DELETE invitation" -> if (status == "INVITED") {
                community.members.remove(user.id)
            } else {
                return reply(exchange, 409, mapOf("error" to "not_invited"))
            }
            else -> return reply(exchange, 405, mapOf("error" to "method_not_allowed"))
        }
        reply(exchange, 200, view(community, user))
    }

    /** GET /web/pages/{idOrSlug}. */
    private fun pages(exchange: HttpExchange) {
        user(exchange) ?: return reply(exchange, 401, mapOf("error" to "unauthorized"))
        val idOrSlug = exchange.requestURI.path.removePrefix("/web/pages/")
        val page = data.pages.firstOrNull { it.id == idOrSlug || it.slug == idOrSlug }
            ?: return reply(exchange, 404, mapOf("error" to "not_found"))
        reply(exchange, 200, page)
    }

    /**
     * GET /web/senders/{senderId}/apps, GET /web/senders/{senderId}/apps/{appId}/wiki/articles
     * (?parent=id or root, offset, size) and .../wiki/articles/{id}.
     */
    private fun senders(exchange: HttpExchange) {
        user(exchange) ?: return reply(exchange, 401, mapOf("error" to "unauthorized"))
        val path = exchange.requestURI.path.removePrefix("/web/senders/").split('/')
        val query = exchange.requestURI.query.orEmpty().split('&').associate { it.substringBefore('=') to it.substringAfter('=') }
        val articles = data.wikiArticles.filter { it.senderId == path[0] && it.appId == path.getOrNull(2) }
        when {
            path.size == 2 && path[1] == "apps" -> reply(exchange, 200, data.apps.filter { it.senderId == path[0] })
            path.size == 5 && path[3] == "wiki" && path[4] == "articles" -> {
                val parent = query["parent"]
                val listed = articles.filter { parent == null || it.parentId == parent.takeUnless { p -> p == "root" } }
                    .sortedBy { it.title }
                val offset = query["offset"]?.toInt() ?: 0
                reply(exchange, 200, listed.drop(offset).take(query["size"]?.toInt() ?: 20))
            }
            path.size == 6 && path[3] == "wiki" && path[4] == "articles" ->
                articles.firstOrNull { it.id == path[5] }?.let { reply(exchange, 200, it) }
                    ?: reply(exchange, 404, mapOf("error" to "not_found"))
            else -> reply(exchange, 404, mapOf("error" to "not_found"))
        }
    }

    /**
     * GET /web/timeline-items/{id}; PUT and DELETE .../{id}/like, .../bookmark and .../subscription;
     * POST .../{id}/shares. Each answers with the item as the user sees it.
     */
    private fun timelineItems(exchange: HttpExchange) {
        val user = user(exchange) ?: return reply(exchange, 401, mapOf("error" to "unauthorized"))
        val path = exchange.requestURI.path.removePrefix("/web/timeline-items").trim('/').split('/')
        if (exchange.requestMethod == "POST" && path == listOf("")) return post(exchange, user)
        val item = data.timelineItems.firstOrNull { it.id == path[0] } ?: return reply(exchange, 404, mapOf("error" to "not_found"))
        val liked = likes.firstOrNull { it["targetId"] == item.id && it["userId"] == user.id }
        when ("${exchange.requestMethod} ${path.getOrNull(1).orEmpty()}") {
            "GET " -> Unit
            "PUT like" -> if (liked == null) likes += mapOf(
                "id" to UUID.randomUUID().toString(), "targetId" to item.id, "targetType" to "timeline-item",
                "userId" to user.id, "userName" to user.displayName, "created" to System.currentTimeMillis(),
            )
            "DELETE like" -> liked?.let { likes.remove(it) }
            "PUT bookmark" -> item.bookmarkedBy += user.id
            "DELETE bookmark" -> item.bookmarkedBy -= user.id
            "PUT subscription" -> item.subscribers += user.id
            "DELETE subscription" -> item.subscribers -= user.id
            "POST shares" -> item.shares += user.id
            else -> return reply(exchange, 405, mapOf("error" to "method_not_allowed"))
        }
        val itemLikes = likes.filter { it["targetId"] == item.id }
        reply(exchange, 200, mapOf(
            "id" to item.id, "type" to item.type, "sender" to item.sender, "content" to item.content, "title" to item.title,
            "permissions" to item.permissions, "data" to item.data, "subscribed" to (user.id in item.subscribers),
            "bookmarked" to (user.id in item.bookmarkedBy),
            "likes" to mapOf("count" to itemLikes.size, "liked" to itemLikes.any { it["userId"] == user.id }),
            "commentCount" to (data.comments + comments).count { it["targetId"] == item.id && it["parentId"] == null },
        ))
    }

    /** The user's channels as the user sees them: a direct channel's partner, a group's members, the unread count. */
    private fun channels(user: User) = data.channels.filter { user.id in it.members }.map { channel ->
        val members = channel.members.mapNotNull { id -> data.users.firstOrNull { it.id == id } }
        val partner = members.firstOrNull { it.id != user.id }.takeIf { channel.type == "direct" }
        val message = channel.lastMessage?.let { message ->
            val minutesAgo = (message["createdMinutesAgo"] as Number?)?.toLong()
            mapOf(
                "text" to message["text"], "authorId" to message["authorId"], "markdown" to (message["markdown"] == true),
                "created" to (minutesAgo?.let { System.currentTimeMillis() - it * 60_000 } ?: (message["created"] as Number).toLong()),
            )
        }
        mapOf(
            "id" to channel.id, "type" to channel.type, "name" to channel.name, "highlighted" to channel.highlighted,
            "status" to channel.status, "lastMessage" to message, "unreadCount" to (channel.unread[user.id] ?: 0),
            "members" to members.map { mapOf("id" to it.id, "displayName" to it.displayName) },
            "partner" to partner?.let { mapOf("id" to it.id, "displayName" to it.displayName, "online" to (it.id in data.online)) },
        )
    }

    /** POST /web/timeline-items: a poll (title, description, options) or kudos (message, kudosType, recipientIds). */
    private fun post(exchange: HttpExchange, user: User) {
        val sent = moshi.adapter(Map::class.java).fromJson(exchange.requestBody.reader().readText())!!.mapKeys { it.key as String }
        val poll = sent["type"] == "POLL"
        if (if (poll) (sent["title"] as String?).isNullOrBlank() || (sent["options"] as List<*>?).orEmpty().size < 2
            else (sent["message"] as String?).isNullOrBlank() || (sent["recipientIds"] as List<*>?).isNullOrEmpty()
        ) {
            return reply(exchange, 400, mapOf("error" to "incomplete_post"))
        }
        val now = System.currentTimeMillis()
        val post = mapOf(
            "id" to UUID.randomUUID().toString(), "author" to mapOf("id" to user.id, "displayName" to user.displayName),
            "recipients" to (sent["recipientIds"] as List<*>?).orEmpty().mapNotNull { id -> data.users.firstOrNull { it.id == id } }
                .map { mapOf("id" to it.id, "displayName" to it.displayName) },
            "typeName" to if (poll) "poll" else "kudos", "itemType" to mapOf("id" to if (poll) "post" else "praise"),
            "created" to now, "modified" to now, "data" to sent - "type", "parentId" to null, "unread" to false,
            "edited" to false, "sticky" to false, "webLink" to null, "restricted" to false,
        )
        posts += post
        reply(exchange, 201, post)
    }

    private fun view(community: Community, user: User) = mapOf(
        "id" to community.id, "slug" to community.slug, "displayName" to community.displayName,
        "description" to community.description, "isPublic" to community.isPublic,
        "restricted" to community.restricted, "membershipStatus" to (community.members[user.id] ?: "NONE"),
    )

    private fun login(exchange: HttpExchange) {
        if (exchange.requestMethod != "POST") return reply(exchange, 405, mapOf("error" to "method_not_allowed"))
        val credentials = moshi.adapter(Credentials::class.java).fromJson(exchange.requestBody.reader().readText())
        val user = data.users.firstOrNull { it.username == credentials?.username && it.password == credentials?.password }
            ?: return reply(exchange, 401, mapOf("error" to "invalid_credentials"))
        val token = UUID.randomUUID().toString()
        sessions[token] = user.id
        exchange.responseHeaders.add("Set-Cookie", "COYO_SESSION=${UUID.randomUUID()}; Path=/; Secure; HttpOnly")
        reply(exchange, 200, mapOf("accessToken" to token, "refreshToken" to UUID.randomUUID().toString(), "userId" to user.id, "backendVersion" to data.backendVersion))
    }

    private fun handle(exchange: HttpExchange, block: () -> Unit) {
        requests += "${exchange.requestMethod} ${exchange.requestURI}"
        try {
            block()
        } catch (e: Exception) {
            reply(exchange, 500, mapOf("error" to e.toString()))
        } finally {
            exchange.close()
        }
    }

    private fun reply(exchange: HttpExchange, status: Int, body: Any) {
        val bytes = moshi.adapter(Any::class.java).toJson(body).toByteArray()
        exchange.responseHeaders.set("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        /** Starts the server on a free loopback port, with the data and key in dir. */
        @JvmStatic
        fun start(dir: File = File("stubs/backend")): Backend {
            val keys = KeyStore.getInstance("PKCS12").apply {
                File(dir, "backend.p12").inputStream().use { load(it, "changeit".toCharArray()) }
            }
            val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
                .apply { init(keys, "changeit".toCharArray()) }.keyManagers
            val ssl = SSLContext.getInstance("TLS").apply { init(keyManagers, null, null) }
            val server = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            server.httpsConfigurator = HttpsConfigurator(ssl)
            val data = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                .adapter(Data::class.java).fromJson(File(dir, "data.json").readText())!!
            return Backend(server, data).apply { route(); server.start() }
        }
    }
}
