// Stand-in for the servers the app talks to (the shop's Storefront GraphQL and Admin REST at
// https://shop.example, its multipass login at https://multipass.example/, the news registry at
// https://registry.example:8443/), written from the app's calls: the in-memory store they share.
package it.evrovik.android.connequ.stubs

import java.security.SecureRandom
import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit

class Customer(val id: Long, var email: String, var password: String?) {
    var firstName: String? = null
    var lastName: String? = null
    var phone: String? = null
    var acceptsMarketing = false
    var tags = ""
    val addresses = mutableListOf<Address>()
    val orders = mutableListOf<Order>()
    val metafields = mutableListOf<Metafield>()
    val gid get() = "gid://shopify/Customer/$id"
}

data class Address(val address1: String?, val address2: String? = null, val city: String? = null,
                   val provinceCode: String? = null, val zip: String? = null)

/** processedAt is ISO-8601 ("2024-05-02T10:00:00Z"); the statuses are the Storefront enum names (PAID, FULFILLED…). */
data class Order(val name: String, val processedAt: String, val financialStatus: String, val fulfillmentStatus: String,
                 val totalPrice: String, val lineItems: List<String>, val currencyCode: String = "EUR")

class Metafield(val id: Long, val namespace: String, val key: String, var value: String, var type: String) {
    val gid get() = "gid://shopify/Metafield/$id"
}

data class News(val id: Int, val title: String?, val text: String?, val picture: Int?, val link: String?)

data class Registration(val id: Long, val pushToken: String, val deviceModel: String, val operatingSystem: String)

class AccessToken(val token: String, val customerId: Long, val expiresAt: Instant)

/** One store for all three servers; StandIns.reset() replaces it by a new one. Requests run under its lock. */
class StandInStore {
    val customers = mutableListOf<Customer>()
    val tokens = mutableMapOf<String, AccessToken>()
    /** Multipass token -> customer id, one per multipass login request. */
    val multipassTokens = mutableMapOf<String, Long>()
    /** E-mails a customerRecover was accepted for (the recovery mail the shop would send). */
    val recoveries = mutableListOf<String>()
    val news = mutableListOf<News>()
    val registrations = mutableListOf<Registration>()
    var tokenLifetime: Duration = Duration.ofDays(30)
    /** How long each reply takes, as over a real network (none unless a test sets it). */
    var latency: Duration = Duration.ZERO
    private var lastId = 1000L
    private val random = SecureRandom()

    init {
        // Seed data (test data, not replies): the news list starts with two sample news.
        addNews("Welcome to Connequ", "Pair your iTrack or EggTag and keep your bag in sight.", link = "https://shop.example/pages/connequ")
        addNews("New EggTag firmware", "The LED can now be switched off from the device page.", link = "https://shop.example/blogs/news/eggtag")
    }

    @Synchronized fun nextId() = ++lastId

    @Synchronized fun addCustomer(email: String, password: String?, firstName: String? = null, lastName: String? = null,
                                  phone: String? = null, acceptsMarketing: Boolean = false): Customer =
        Customer(nextId(), email, password).also {
            it.firstName = firstName; it.lastName = lastName; it.phone = phone; it.acceptsMarketing = acceptsMarketing
            customers += it
        }

    @Synchronized fun customer(id: Long) = customers.find { it.id == id }
    @Synchronized fun customerByEmail(email: String?) = customers.find { it.email.equals(email?.trim(), ignoreCase = true) }

    /** The customer of an unexpired access token, else null. */
    @Synchronized fun customerByToken(token: String?) =
        tokens[token]?.takeIf { it.expiresAt.isAfter(Instant.now()) }?.let { customer(it.customerId) }

    @Synchronized fun newToken(c: Customer) =
        AccessToken(ByteArray(16).also(random::nextBytes).joinToString("") { "%02x".format(it) }, c.id, Instant.now().truncatedTo(ChronoUnit.SECONDS).plus(tokenLifetime))
            .also { tokens[it.token] = it }

    @Synchronized fun addNews(title: String?, text: String?, picture: Int? = null, link: String? = null) =
        News((news.maxOfOrNull { it.id } ?: 0) + 1, title, text, picture, link).also { news += it }
}
