// Stand-in for the three servers the app talks to, which can't be had here, written from the app's calls
// (PiquadroInterface, NetworkRepository, stubs/buy3): one HTTPS server on 127.0.0.1:443 for
// https://shop.example (Storefront GraphQL, Admin REST, pages) and https://multipass.example/ (multipass
// login), one on 127.0.0.1:8443 for https://registry.example:8443/ (news list, push registrations).
// Every reply is computed from the request and the StandInStore.
package it.evrovik.android.connequ.stubs

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import it.evrovik.android.connequ.stubs.ShopGraphQl.Companion.toJson
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyStore
import java.security.Security
import java.util.Base64
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

object StandIns {
    const val SHOP_PORT = 443
    const val REGISTRY_PORT = 8443
    const val ADMIN = "/admin/api/2024-07/"

    /** The store of the running stand-ins; tests read and fill it directly. */
    @Volatile var store = StandInStore()
        private set

    /** The keystore of the server, also the test JVM's trust store (surefire's argLine names it). */
    val keystore = File(System.getProperty("javax.net.ssl.trustStore") ?: "target/stand-in.jks")
    private val password = (System.getProperty("javax.net.ssl.trustStorePassword") ?: "stand-in").toCharArray()

    private var servers: List<HttpsServer>? = null

    // Each Robolectric sandbox loads its own copy of this object: the one that owns the ports is
    // marked JVM-wide, so a copy of another sandbox stops it and starts its own (with its own store).
    private const val OWNER = "it.evrovik.android.connequ.stubs.StandIns.owner"
    private val owner = AutoCloseable {
        servers?.forEach { it.stop(0); (it.executor as ExecutorService).shutdown() }
        servers = null
    }

    /** Starts both HTTPS listeners (daemon threads); does nothing if this copy already runs them. */
    @JvmStatic fun start() {
        val props = System.getProperties()
        synchronized(props) {
            if (servers != null && props[OWNER] === owner) return
            (props[OWNER] as? AutoCloseable)?.close()
            val context = sslContext()
            var failure: Throwable? = null
            val started = mutableListOf<HttpsServer>()
            // The JDK's HTTP-Dispatcher thread takes the daemon flag of the thread that starts the server.
            val starter = Thread {
                try {
                    for ((port, handler) in listOf(SHOP_PORT to ::shop, REGISTRY_PORT to ::registry))
                        started += HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50).apply {
                            httpsConfigurator = HttpsConfigurator(context)
                            executor = Executors.newCachedThreadPool { r -> Thread(r, "stand-in-$port").apply { isDaemon = true } }
                            createContext("/") { ex -> serve(ex, handler) }
                            start()
                        }
                } catch (e: Throwable) { failure = e }
            }
            starter.isDaemon = true
            starter.start()
            starter.join()
            servers = started
            failure?.let { owner.close(); throw IllegalStateException("stand-ins: cannot listen on 127.0.0.1:$SHOP_PORT and :$REGISTRY_PORT", it) }
            props[OWNER] = owner
        }
    }

    /** Stops the listeners: the app's calls then fail as with no network. */
    @JvmStatic fun stop() = synchronized(System.getProperties()) { owner.close() }

    /** Empties the store (back to its seed news). */
    @JvmStatic fun reset() { store = StandInStore() }

    class Reply(val status: Int, val body: String, val type: String = "application/json; charset=utf-8")

    private fun json(status: Int, vararg fields: Pair<String, Any?>) = Reply(status, toJson(mapOf(*fields)).toString())
    private fun notFound() = json(404, "errors" to "Not Found")

    private fun serve(ex: HttpExchange, handler: (HttpExchange, String) -> Reply) {
        val reply = try {
            val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            Thread.sleep(store.latency.toMillis())
            synchronized(store) { handler(ex, body) }
        } catch (e: Exception) {
            // Bodies that are not the JSON expected (Gson's parse, cast and "not a JSON object" errors) are the client's fault.
            val bad = e is com.google.gson.JsonParseException || e is IllegalStateException || e is UnsupportedOperationException || e is ClassCastException
            json(if (bad) 400 else 500, "errors" to "${if (bad) "Bad Request" else "Internal Server Error"}: ${e.message}")
        }
        val bytes = reply.body.toByteArray(Charsets.UTF_8)
        ex.responseHeaders.set("Content-Type", reply.type)
        ex.sendResponseHeaders(reply.status, if (ex.requestMethod == "HEAD") -1 else bytes.size.toLong())
        ex.responseBody.use { if (ex.requestMethod != "HEAD") it.write(bytes) }
    }

    private fun parse(body: String): JsonObject = JsonParser.parseString(body).asJsonObject

    private fun JsonObject.str(name: String): String? = get(name)?.takeUnless { it.isJsonNull }?.asString

    // ------------------------------------------------------------ https://shop.example, https://multipass.example

    private fun shop(ex: HttpExchange, body: String): Reply {
        val path = ex.requestURI.path
        val post = ex.requestMethod == "POST"
        return when {
            post && path == "/api/2024-07/graphql.json" -> {
                val query = parse(body).str("query") ?: return json(400, "errors" to listOf(mapOf("message" to "No query string was present")))
                Reply(200, ShopGraphQl(store).execute(query).toString())
            }
            path.startsWith(ADMIN) -> admin(ex, path.removePrefix(ADMIN), body)
            post && path == "/api/piquadro_login" -> {
                val c = store.customerByEmail(parse(body).str("email")) ?: return json(404, "error" to "Customer not found")
                val token = Base64.getUrlEncoder().withoutPadding().encodeToString("${c.email}:${store.nextId()}".toByteArray())
                store.multipassTokens[token] = c.id
                json(200, "mutlipass_redirect" to "https://shop.example/account/login/multipass/$token")
            }
            ex.requestMethod == "GET" && path.startsWith("/account/login/multipass/") ->
                store.multipassTokens[path.substringAfterLast('/')]?.let(store::customer)
                    ?.let { page(200, "My account", "Signed in with multipass as ${it.email}.") }
                    ?: page(404, "Invalid multipass token", "The link is not valid.")
            // Any other GET or HEAD path gets a 200 page here, where the real shop answers 404 for
            // pages it does not have.
            ex.requestMethod == "GET" || ex.requestMethod == "HEAD" ->
                page(200, ex.requestURI.rawPath, "Page ${ex.requestURI.rawPath} of ${ex.requestHeaders.getFirst("Host")}.")
            else -> notFound()
        }
    }

    private fun page(status: Int, title: String, text: String): Reply {
        fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
        return Reply(status, "<!DOCTYPE html><html><head><title>${esc(title)}</title></head>" +
            "<body><h1>${esc(title)}</h1><p>${esc(text)}</p></body></html>", "text/html; charset=utf-8")
    }

    private fun adminCustomer(c: Customer) = mapOf(
        "id" to c.id, "email" to c.email, "first_name" to c.firstName, "last_name" to c.lastName, "phone" to c.phone,
        "tags" to c.tags, "state" to "enabled", "verified_email" to true, "admin_graphql_api_id" to c.gid,
        "email_marketing_consent" to mapOf("state" to if (c.acceptsMarketing) "subscribed" else "not_subscribed", "opt_in_level" to "single_opt_in"))

    private fun adminMetafield(m: Metafield, owner: Customer) = mapOf(
        "id" to m.id, "namespace" to m.namespace, "key" to m.key, "type" to m.type, "owner_id" to owner.id, "owner_resource" to "customer",
        "value" to if (m.type == "boolean") m.value.toBoolean() else m.value, "admin_graphql_api_id" to m.gid)

    /** Admin REST: [rest] is the path after /admin/api/2024-07/. */
    private fun admin(ex: HttpExchange, rest: String, body: String): Reply {
        // Any non-blank token is accepted here, while the real Admin API rejects access tokens it
        // did not issue.
        if (ex.requestHeaders.getFirst("X-Shopify-Access-Token").isNullOrBlank())
            return json(401, "errors" to "[API] Invalid API key or access token (unrecognized login or wrong password)")
        val m = Regex("customers(?:/(\\d+))?(/metafields)?(?:/(\\d+))?\\.json").matchEntire(rest) ?: return notFound()
        val (id, metafields, metafieldId) = m.destructured
        val method = ex.requestMethod
        // Only POST customers.json is served at this level. Listing customers with GET gives 404
        // here, unlike the Admin API.
        if (id.isEmpty()) return if (method == "POST" && metafields.isEmpty() && metafieldId.isEmpty()) createCustomer(parse(body)) else notFound()
        val c = store.customer(id.toLong()) ?: return notFound()
        // There is no GET branch, so reading a customer or its metafields gives 404 here, where
        // the Admin API returns them.
        return when {
            method == "PUT" && metafields.isEmpty() && metafieldId.isEmpty() -> {
                val input = parse(body).getAsJsonObject("customer") ?: return json(400, "errors" to mapOf("customer" to "Required parameter missing or invalid"))
                input.get("tags")?.let { c.tags = if (it.isJsonNull) "" else it.asString }
                if (input.has("first_name")) c.firstName = input.str("first_name")
                if (input.has("last_name")) c.lastName = input.str("last_name")
                json(200, "customer" to adminCustomer(c))
            }
            method == "POST" && metafields.isNotEmpty() && metafieldId.isEmpty() -> {
                val input = parse(body).getAsJsonObject("metafield") ?: return json(400, "errors" to mapOf("metafield" to "Required parameter missing or invalid"))
                val blank = listOf("namespace", "key", "type", "value").filter { input.str(it).isNullOrBlank() }
                if (blank.isNotEmpty()) return json(422, "errors" to blank.associateWith { listOf("can't be blank") })
                // as the shop does: a metafield with that namespace and key on the resource is updated
                c.metafields.find { it.namespace == input.str("namespace") && it.key == input.str("key") }?.let { mf ->
                    mf.value = input.str("value")!!
                    mf.type = input.str("type")!!
                    return json(200, "metafield" to adminMetafield(mf, c))
                }
                val mf = Metafield(store.nextId(), input.str("namespace")!!, input.str("key")!!, input.str("value")!!, input.str("type")!!)
                c.metafields += mf
                json(201, "metafield" to adminMetafield(mf, c))
            }
            method == "PUT" && metafieldId.isNotEmpty() -> {
                val mf = c.metafields.find { it.id == metafieldId.toLong() } ?: return notFound()
                val input = parse(body).getAsJsonObject("metafield") ?: return json(400, "errors" to mapOf("metafield" to "Required parameter missing or invalid"))
                input.str("value")?.let { mf.value = it }
                input.str("type")?.let { mf.type = it }
                json(200, "metafield" to adminMetafield(mf, c))
            }
            else -> notFound()
        }
    }

    private fun createCustomer(request: JsonObject): Reply {
        val input = request.getAsJsonObject("customer") ?: return json(400, "errors" to mapOf("customer" to "Required parameter missing or invalid"))
        val email = input.str("email")?.trim().orEmpty()
        val password = input.str("password")
        val errors = LinkedHashMap<String, List<String>>()
        when {
            email.isEmpty() -> errors["email"] = listOf("can't be blank")
            !ShopGraphQl.EMAIL.matches(email) -> errors["email"] = listOf("is invalid")
            store.customerByEmail(email) != null -> errors["email"] = listOf("has already been taken")
        }
        if (password != null && password.length < 5) errors["password"] = listOf("is too short (minimum is 5 characters)")
        if (password != null && input.has("password_confirmation") && input.str("password_confirmation") != password)
            errors["password_confirmation"] = listOf("doesn't match Password")
        if (errors.isNotEmpty()) return json(422, "errors" to errors)
        val consent = input.getAsJsonObject("email_marketing_consent")?.str("state")
        val c = store.addCustomer(email, password, input.str("first_name"), input.str("last_name"), input.str("phone"), consent == "subscribed")
        c.tags = input.str("tags").orEmpty()
        return json(201, "customer" to adminCustomer(c))
    }

    // ------------------------------------------------------------ https://registry.example:8443

    private fun registry(ex: HttpExchange, body: String): Reply = when {
        ex.requestMethod == "GET" && ex.requestURI.path == "/piquadronews/messages/list" ->
            Reply(200, toJson(store.news.map { mapOf("id" to it.id, "title" to it.title, "text" to it.text, "picture" to it.picture, "link" to it.link) }).toString())
        ex.requestMethod == "POST" && ex.requestURI.path == "/piquadronews/devices/create" -> {
            val r = parse(body)
            val token = r.str("push_token")
            if (token.isNullOrBlank()) json(400, "errors" to mapOf("push_token" to listOf("can't be blank")))
            else {
                // One registration per push token: a second one replaces it.
                store.registrations.removeIf { it.pushToken == token }
                val reg = Registration(store.nextId(), token, r.str("device_model").orEmpty(), r.str("operating_system").orEmpty())
                store.registrations += reg
                json(201, "id" to reg.id, "push_token" to reg.pushToken, "device_model" to reg.deviceModel, "operating_system" to reg.operatingSystem)
            }
        }
        else -> notFound()
    }

    // ------------------------------------------------------------ TLS

    /**
     * The server's TLS is the JDK's (SunJSSE). Robolectric puts Conscrypt first among the security providers,
     * and SunJSSE's NamedGroup/SignatureScheme, when first loaded that way, fail for the whole JVM (Conscrypt's
     * EC AlgorithmParameters reject the binary curves). So they are loaded here with Conscrypt put aside for
     * a moment: the JDK trust manager OkHttp uses on the client side needs them too.
     */
    private fun sslContext(): SSLContext {
        if (!keystore.isFile) makeKeystore()
        val providers = Security.getProviders().toList()
        val conscrypt = providers.find { it.name == "Conscrypt" }
        conscrypt?.let { Security.removeProvider(it.name) }
        try {
            val ks = KeyStore.getInstance("PKCS12").apply { keystore.inputStream().use { load(it, password) } }
            val kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE").apply { init(ks, password) }
            return SSLContext.getInstance("TLS", "SunJSSE").apply { init(kmf.keyManagers, null, null); createSSLEngine() }
        } finally {
            conscrypt?.let { Security.insertProviderAt(it, providers.indexOf(it) + 1) }
        }
    }

    /** A self-signed certificate for the stand-ins' names; the build (pom.xml) makes the same one before the tests. */
    private fun makeKeystore() {
        keystore.absoluteFile.parentFile.mkdirs()
        val p = ProcessBuilder(File(System.getProperty("java.home"), "bin/keytool").path, "-genkeypair", "-keystore", keystore.path,
            "-storepass", String(password), "-alias", "stand-in", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
            "-dname", "CN=shop.example", "-ext", "SAN=$SAN").redirectErrorStream(true).start()
        val out = p.inputStream.readBytes().toString(Charsets.UTF_8)
        check(p.waitFor() == 0) { "keytool failed: $out" }
    }

    const val SAN = "dns:shop.example,dns:www.shop.example,dns:multipass.example,dns:registry.example,dns:www.storefront.example,ip:127.0.0.1"
}
