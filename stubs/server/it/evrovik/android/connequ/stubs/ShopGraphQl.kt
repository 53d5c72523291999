// Stand-in for the shop's Storefront GraphQL endpoint (POST https://shop.example/api/2024-07/graphql.json),
// written from the queries the app's buy3 replacement (stubs/buy3) sends: a small recursive-descent parser
// of the query text (no variables or fragments) and a resolver of its fields against the store.
package it.evrovik.android.connequ.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

/**
 * Parses one query or mutation document into a tree of GqlField and answers it from the store.
 * execute hands the top-level selection to queryRoot or mutation, and each resolver builds its
 * JSON object through obj, which also turns any unhandled field into an error. Any GqlError,
 * whether raised while parsing or while resolving, replaces the whole reply with a single errors
 * entry that holds only a message. GraphQL servers generally also send locations and, for field
 * errors, a path with partial data.
 */
class GqlError(message: String) : Exception(message)

/** One field of a selection: key is the alias (or the name), sel null for a leaf. */
class GqlField(val key: String, val name: String, val args: Map<String, Any?>, val sel: List<GqlField>?)

/** Grammar: ("query" | "mutation") name? selectionSet; commas count as blanks, as in GraphQL. */
private class GqlParser(private val s: String) {
    private var i = 0

    fun document(): Pair<String, List<GqlField>> {
        var op = "query"
        if (peek() != '{') {
            op = name()
            if (op != "query" && op != "mutation") fail("unknown operation \"$op\"")
            if (peek() != '{') name()
        }
        val sel = selectionSet()
        if (peek() != null) fail("text after the document")
        return op to sel
    }

    private fun fail(what: String): Nothing = throw GqlError("Parse error at offset $i: $what")

    private fun peek(): Char? {
        while (i < s.length) when (s[i]) {
            ' ', '\t', '\n', '\r', ',', '\uFEFF' -> i++
            '#' -> while (i < s.length && s[i] != '\n') i++
            else -> return s[i]
        }
        return null
    }

    private fun expect(c: Char) { if (peek() != c) fail("expected '$c'"); i++ }

    private fun name(): String {
        peek()
        val start = i
        // Any Unicode letter or digit is taken here, whereas GraphQL names use only ASCII letters,
        // digits and underscore.
        while (i < s.length && (s[i].isLetterOrDigit() || s[i] == '_')) i++
        if (start == i || s[start].isDigit()) fail("expected a name")
        return s.substring(start, i)
    }

    private fun selectionSet(): List<GqlField> {
        expect('{')
        val fields = mutableListOf<GqlField>()
        while (peek() != '}') fields += field()
        i++
        if (fields.isEmpty()) fail("empty selection")
        return fields
    }

    private fun field(): GqlField {
        if (peek() == '.') fail("fragments are not supported")
        val key = name()
        val name = if (peek() == ':') { i++; name() } else key
        val args = LinkedHashMap<String, Any?>()
        if (peek() == '(') {
            i++
            while (peek() != ')') { val n = name(); expect(':'); args[n] = value() }
            i++
        }
        // Directives that GraphQL allows on fields, such as @skip or @include, are not parsed. The
        // field ends before the '@', and the next call to field() fails with "expected a name".
        return GqlField(key, name, args, if (peek() == '{') selectionSet() else null)
    }

    private fun value(): Any? = when (val c = peek()) {
        '"' -> string()
        '{' -> { i++; LinkedHashMap<String, Any?>().also { while (peek() != '}') { val n = name(); expect(':'); it[n] = value() }; i++ } }
        '[' -> { i++; mutableListOf<Any?>().also { while (peek() != ']') it += value(); i++ } }
        '$' -> fail("variables are not supported")
        null -> fail("expected a value")
        else -> if (c == '-' || c.isDigit()) number() else when (val n = name()) {
            "true" -> true
            "false" -> false
            "null" -> null
            else -> n // an enum value
        }
    }

    private fun number(): Number {
        val start = i++
        while (i < s.length && (s[i].isDigit() || s[i] in ".eE+-")) i++
        val t = s.substring(start, i)
        return t.toLongOrNull() ?: t.toDoubleOrNull() ?: fail("bad number \"$t\"")
    }

    /**
     * GraphQL's triple-quoted block strings are not recognized, because their opening quotes read
     * as an empty string followed by a new string.
     */
    private fun string(): String {
        val b = StringBuilder()
        i++
        while (true) {
            val c = s.getOrNull(i++) ?: fail("unterminated string")
            when (c) {
                '"' -> return b.toString()
                '\n' -> fail("line break in a string")
                '\\' -> b.append(when (val e = s.getOrNull(i++)) {
                    'n' -> '\n'; 'r' -> '\r'; 't' -> '\t'; 'b' -> '\b'; 'f' -> '\u000c'
                    '"', '\\', '/' -> e
                    'u' -> s.substring(i, minOf(i + 4, s.length)).toIntOrNull(16)?.toChar()?.also { i += 4 } ?: fail("bad \\u escape")
                    else -> fail("bad escape")
                })
                else -> b.append(c)
            }
        }
    }
}

private class UserError(val field: List<String>?, val message: String, val code: String)

/** Runs one query document against the store: {"data":…} with exactly the fields selected, or {"errors":[…]}. */
class ShopGraphQl(private val store: StandInStore) {

    fun execute(query: String): JsonObject = try {
        val (op, sel) = GqlParser(query).document()
        JsonObject().apply { add("data", obj(sel, op) { if (op == "query") queryRoot(it) else mutation(it) }) }
    } catch (e: GqlError) {
        JsonObject().apply { add("errors", JsonArray().apply { add(JsonObject().apply { addProperty("message", e.message) }) }) }
    }

    private fun queryRoot(f: GqlField): Any? = when (f.name) {
        "customer" -> store.customerByToken(f.str("customerAccessToken"))?.let { c -> obj(f) { customer(it, c) } }
        else -> unknown(f, "QueryRoot")
    }

    private fun mutation(f: GqlField): Any? = when (f.name) {
        "customerAccessTokenCreate" -> {
            val input = f.input("input")
            val c = store.customerByEmail(input["email"] as? String)?.takeIf { it.password != null && it.password == input["password"] }
            val token = c?.let(store::newToken)
            payload(f, if (c == null) listOf(UserError(listOf("input", "email"), "Unidentified customer", "UNIDENTIFIED_CUSTOMER")) else emptyList()) {
                if (it.name == "customerAccessToken") token?.let { t -> accessToken(it, t) } else unknown(it, "CustomerAccessTokenCreatePayload")
            }
        }
        "customerRecover" -> {
            val email = f.str("email")
            val known = store.customerByEmail(email) != null
            if (known) store.recoveries += email
            payload(f, if (known) emptyList() else listOf(UserError(listOf("email"), "Could not find customer", "UNIDENTIFIED_CUSTOMER"))) {
                unknown(it, "CustomerRecoverPayload")
            }
        }
        "customerUpdate" -> customerUpdate(f)
        else -> unknown(f, "Mutation")
    }

    private fun customerUpdate(f: GqlField): Any? {
        val c = store.customerByToken(f.str("customerAccessToken"))
        val input = f.input("customer")
        val errors = mutableListOf<UserError>()
        fun err(field: String, message: String, code: String) { errors += UserError(listOf("customer", field), message, code) }
        if (c == null) errors += UserError(listOf("customerAccessToken"), "Customer access token is invalid", "TOKEN_INVALID")
        else {
            if ("email" in input) {
                val email = input["email"] as? String
                if (email == null || !EMAIL.matches(email)) err("email", "Email is invalid", "INVALID")
                else if (store.customerByEmail(email).let { it != null && it !== c }) err("email", "Email has already been taken", "TAKEN")
            }
            (input["phone"] as? String)?.let { phone ->
                if (!Regex("\\+[1-9]\\d{6,14}").matches(phone)) err("phone", "Phone is invalid", "INVALID")
                else if (store.customers.any { it !== c && it.phone == phone }) err("phone", "Phone has already been taken", "TAKEN")
            }
            if ("password" in input) {
                val pw = input["password"] as? String ?: ""
                when {
                    pw.length < 5 -> err("password", "Password is too short (minimum is 5 characters)", "TOO_SHORT")
                    pw.length > 40 -> err("password", "Password is too long (maximum is 40 characters)", "TOO_LONG")
                    pw != pw.trim() -> err("password", "Password cannot start or end with whitespace", "PASSWORD_STARTS_OR_ENDS_WITH_WHITESPACE")
                }
            }
        }
        var newToken: AccessToken? = null
        if (c != null && errors.isEmpty()) {
            if ("firstName" in input) c.firstName = input["firstName"] as? String
            if ("lastName" in input) c.lastName = input["lastName"] as? String
            if ("email" in input) c.email = input["email"] as String
            if ("phone" in input) c.phone = input["phone"] as? String
            if ("acceptsMarketing" in input) c.acceptsMarketing = input["acceptsMarketing"] == true
            if ("password" in input) {
                // As on Shopify, a new password ends the customer's sessions and gives a new token.
                c.password = input["password"] as String
                store.tokens.values.removeIf { it.customerId == c.id }
                newToken = store.newToken(c)
            }
        }
        return payload(f, errors) {
            when (it.name) {
                "customer" -> c?.takeIf { errors.isEmpty() }?.let { cu -> obj(it) { g -> customer(g, cu) } }
                "customerAccessToken" -> newToken?.let { t -> accessToken(it, t) }
                else -> unknown(it, "CustomerUpdatePayload")
            }
        }
    }

    /** A mutation payload: customerUserErrors (and the older userErrors), other fields by [rest]. */
    private fun payload(f: GqlField, errors: List<UserError>, rest: (GqlField) -> Any?) = obj(f) { g ->
        when (g.name) {
            "customerUserErrors", "userErrors" -> errors.map { e ->
                obj(g) {
                    when (it.name) {
                        "field" -> e.field
                        "message" -> e.message
                        "code" -> if (g.name == "userErrors") unknown(it, "UserError") else e.code
                        else -> unknown(it, "CustomerUserError")
                    }
                }
            }
            else -> rest(g)
        }
    }

    private fun accessToken(f: GqlField, t: AccessToken) = obj(f) {
        when (it.name) {
            "accessToken" -> t.token
            "expiresAt" -> t.expiresAt.toString()
            else -> unknown(it, "CustomerAccessToken")
        }
    }

    private fun customer(f: GqlField, c: Customer): Any? = when (f.name) {
        "id" -> c.gid
        "firstName" -> c.firstName
        "lastName" -> c.lastName
        "displayName" -> listOfNotNull(c.firstName, c.lastName).joinToString(" ").ifBlank { c.email }
        "email" -> c.email
        "phone" -> c.phone
        "acceptsMarketing" -> c.acceptsMarketing
        "tags" -> c.tags.split(',').map { it.trim() }.filter { it.isNotEmpty() }
        "addresses" -> connection(f, c.addresses) { g, a ->
            when (g.name) {
                "address1" -> a.address1
                "address2" -> a.address2
                "city" -> a.city
                "provinceCode" -> a.provinceCode
                "zip" -> a.zip
                else -> unknown(g, "MailingAddress")
            }
        }
        "orders" -> connection(f, c.orders) { g, o -> order(g, o) }
        "metafield" -> c.metafields.find { it.namespace == f.str("namespace") && it.key == f.str("key") }?.let { m ->
            obj(f) {
                when (it.name) {
                    "id" -> m.gid
                    "value" -> m.value
                    "namespace" -> m.namespace
                    "key" -> m.key
                    "type" -> m.type
                    else -> unknown(it, "Metafield")
                }
            }
        }
        else -> unknown(f, "Customer")
    }

    private fun order(f: GqlField, o: Order): Any? = when (f.name) {
        "name" -> o.name
        "processedAt" -> o.processedAt
        "financialStatus" -> o.financialStatus
        "fulfillmentStatus" -> o.fulfillmentStatus
        "totalPrice", "totalPriceV2" -> obj(f) {
            when (it.name) {
                "amount" -> o.totalPrice
                "currencyCode" -> o.currencyCode
                else -> unknown(it, "MoneyV2")
            }
        }
        "lineItems" -> connection(f, o.lineItems) { g, title -> if (g.name == "title") title else unknown(g, "OrderLineItem") }
        else -> unknown(f, "Order")
    }

    /** A connection with its required first:N argument: edges { node }, nodes, pageInfo. */
    private fun <T> connection(f: GqlField, items: List<T>, node: (GqlField, T) -> Any?): JsonElement {
        // Only first is read. The after and before arguments that the real endpoint's connections
        // accept are ignored, so every reply starts from the first item. A connection given only
        // last is rejected, even though the message names it.
        val first = (f.args["first"] as? Number)?.toInt() ?: throw GqlError("you must provide one of first or last")
        if (first !in 0..250) throw GqlError("The first argument of '${f.name}' must be between 0 and 250")
        val page = items.take(first)
        // Edges have no cursor field and pageInfo has no startCursor or endCursor, though cursor
        // connections offer them; asking for any of these fails as an unknown field.
        return obj(f) { g ->
            when (g.name) {
                "edges" -> page.map { item -> obj(g) { e -> if (e.name == "node") obj(e) { node(it, item) } else unknown(e, "Edge") } }
                "nodes" -> page.map { item -> obj(g) { node(it, item) } }
                "pageInfo" -> obj(g) {
                    when (it.name) {
                        "hasNextPage" -> items.size > first
                        "hasPreviousPage" -> false
                        else -> unknown(it, "PageInfo")
                    }
                }
                else -> unknown(g, "Connection")
            }
        }
    }

    private fun obj(f: GqlField, resolve: (GqlField) -> Any?) = obj(f.sel ?: throw GqlError("Field '${f.name}' needs a selection of subfields"), f.name, resolve)

    private fun obj(sel: List<GqlField>, type: String, resolve: (GqlField) -> Any?): JsonObject = JsonObject().apply {
        for (f in sel) {
            val v = resolve(f)
            if (f.sel != null && v !is JsonElement && v !is List<*> && v != null) throw GqlError("Selections can't be made on scalars (field '${f.name}' of $type)")
            // When two selections share a response key, their subfields are not merged as GraphQL
            // merges them; the later value replaces the earlier one in the object.
            add(f.key, toJson(v))
        }
    }

    /**
     * Meta-fields such as __typename, which GraphQL offers on every object type, also end up here,
     * because no resolver in this class handles them.
     */
    private fun unknown(f: GqlField, type: String): Nothing = throw GqlError("Field '${f.name}' doesn't exist on type '$type'")

    private fun GqlField.str(arg: String) = args[arg] as? String ?: throw GqlError("Field '$name' needs the String argument '$arg'")

    @Suppress("UNCHECKED_CAST")
    private fun GqlField.input(arg: String) = args[arg] as? Map<String, Any?> ?: throw GqlError("Field '$name' needs the input object argument '$arg'")

    companion object {
        val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")

        fun toJson(v: Any?): JsonElement = when (v) {
            null -> JsonNull.INSTANCE
            is JsonElement -> v
            is String -> JsonPrimitive(v)
            is Boolean -> JsonPrimitive(v)
            is Number -> JsonPrimitive(v)
            is Map<*, *> -> JsonObject().apply { v.forEach { (k, x) -> add(k.toString(), toJson(x)) } }
            is Iterable<*> -> JsonArray().apply { v.forEach { add(toJson(it)) } }
            else -> JsonPrimitive(v.toString())
        }
    }
}
