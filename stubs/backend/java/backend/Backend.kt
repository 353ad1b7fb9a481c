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
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

class Backend private constructor(private val server: HttpsServer, private val data: Data) {

    class User(val id: String, val username: String, val password: String, val displayName: String)
    class Data(val users: List<User>)
    class Credentials(val username: String?, val password: String?)

    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    /** Signed-in sessions: access token to user id. */
    val sessions = ConcurrentHashMap<String, String>()

    /** What the app's domain setting is to hold to reach this server. */
    val domain: String get() = "localhost:${server.address.port}"

    fun stop() = server.stop(0)

    private fun route() {
        server.createContext("/web/auth/login") { exchange -> handle(exchange) { login(exchange) } }
    }

    private fun login(exchange: HttpExchange) {
        if (exchange.requestMethod != "POST") return reply(exchange, 405, mapOf("error" to "method_not_allowed"))
        val credentials = moshi.adapter(Credentials::class.java).fromJson(exchange.requestBody.reader().readText())
        val user = data.users.firstOrNull { it.username == credentials?.username && it.password == credentials?.password }
            ?: return reply(exchange, 401, mapOf("error" to "invalid_credentials"))
        val token = UUID.randomUUID().toString()
        sessions[token] = user.id
        exchange.responseHeaders.add("Set-Cookie", "COYO_SESSION=${UUID.randomUUID()}; Path=/; Secure; HttpOnly")
        reply(exchange, 200, mapOf("accessToken" to token, "refreshToken" to UUID.randomUUID().toString(), "userId" to user.id))
    }

    private fun handle(exchange: HttpExchange, block: () -> Unit) {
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
