// Stand-in replacement for the unavailable library com.shopify.mobilebuysdk:buy3 (not served by
// Maven Central), written only from the calls this app makes: the Storefront GraphQL query and
// mutation builders and the response types it reads, built on com.shopify.graphql.support.
package com.shopify.buy3

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.shopify.graphql.support.AbstractResponse
import com.shopify.graphql.support.ID
import com.shopify.graphql.support.Input
import com.shopify.graphql.support.Query
import com.shopify.graphql.support.SchemaViolationError
import org.joda.time.DateTime

object Storefront {

    /** Builds a query document: `{...}`. */
    fun query(definition: QueryRootQueryDefinition): QueryRootQuery {
        val sb = StringBuilder("{")
        definition.define(QueryRootQuery(sb))
        sb.append('}')
        return QueryRootQuery(sb)
    }

    /** Builds a mutation document: `mutation{...}`. */
    fun mutation(definition: MutationQueryDefinition): MutationQuery {
        val sb = StringBuilder("mutation{")
        definition.define(MutationQuery(sb))
        sb.append('}')
        return MutationQuery(sb)
    }

    private fun quote(s: String): String = StringBuilder().also { Query.appendQuotedString(it, s) }.toString()

    // ---------------------------------------------------------------- query builders

    /** Shared by the builders: one field, optional arguments text, optional sub-selection. */
    abstract class FieldQuery<T : FieldQuery<T>>(sb: StringBuilder) : Query<T>(sb) {
        @Suppress("UNCHECKED_CAST")
        protected fun add(name: String, args: String? = null, sub: ((StringBuilder) -> Unit)? = null): T {
            startField(name)
            if (args != null) _queryBuilder.append('(').append(args).append(')')
            if (sub != null) {
                _queryBuilder.append('{')
                sub(_queryBuilder)
                _queryBuilder.append('}')
            }
            return this as T
        }

        override fun toString(): String = _queryBuilder.toString()
    }

    fun interface QueryRootQueryDefinition { fun define(q: QueryRootQuery) }
    class QueryRootQuery(sb: StringBuilder) : FieldQuery<QueryRootQuery>(sb) {
        fun customer(customerAccessToken: String, definition: CustomerQueryDefinition) =
            add("customer", "customerAccessToken:" + quote(customerAccessToken)) { definition.define(CustomerQuery(it)) }
    }

    fun interface MutationQueryDefinition { fun define(q: MutationQuery) }
    class MutationQuery(sb: StringBuilder) : FieldQuery<MutationQuery>(sb) {
        fun customerAccessTokenCreate(input: CustomerAccessTokenCreateInput, definition: CustomerAccessTokenCreatePayloadQueryDefinition) =
            add("customerAccessTokenCreate", "input:" + input.toGraphQl()) { definition.define(CustomerAccessTokenCreatePayloadQuery(it)) }

        fun customerRecover(email: String, definition: CustomerRecoverPayloadQueryDefinition) =
            add("customerRecover", "email:" + quote(email)) { definition.define(CustomerRecoverPayloadQuery(it)) }

        fun customerUpdate(customerAccessToken: String, customer: CustomerUpdateInput, definition: CustomerUpdatePayloadQueryDefinition) =
            add("customerUpdate", "customerAccessToken:" + quote(customerAccessToken) + ",customer:" + customer.toGraphQl()) {
                definition.define(CustomerUpdatePayloadQuery(it))
            }
    }

    fun interface CustomerAccessTokenCreatePayloadQueryDefinition { fun define(q: CustomerAccessTokenCreatePayloadQuery) }
    class CustomerAccessTokenCreatePayloadQuery(sb: StringBuilder) : FieldQuery<CustomerAccessTokenCreatePayloadQuery>(sb) {
        fun customerAccessToken(definition: CustomerAccessTokenQueryDefinition) =
            add("customerAccessToken") { definition.define(CustomerAccessTokenQuery(it)) }

        fun customerUserErrors(definition: CustomerUserErrorQueryDefinition) =
            add("customerUserErrors") { definition.define(CustomerUserErrorQuery(it)) }
    }

    fun interface CustomerRecoverPayloadQueryDefinition { fun define(q: CustomerRecoverPayloadQuery) }
    class CustomerRecoverPayloadQuery(sb: StringBuilder) : FieldQuery<CustomerRecoverPayloadQuery>(sb) {
        fun customerUserErrors(definition: CustomerUserErrorQueryDefinition) =
            add("customerUserErrors") { definition.define(CustomerUserErrorQuery(it)) }
    }

    fun interface CustomerUpdatePayloadQueryDefinition { fun define(q: CustomerUpdatePayloadQuery) }
    class CustomerUpdatePayloadQuery(sb: StringBuilder) : FieldQuery<CustomerUpdatePayloadQuery>(sb) {
        fun customerUserErrors(definition: CustomerUserErrorQueryDefinition) =
            add("customerUserErrors") { definition.define(CustomerUserErrorQuery(it)) }
    }

    fun interface CustomerAccessTokenQueryDefinition { fun define(q: CustomerAccessTokenQuery) }
    class CustomerAccessTokenQuery(sb: StringBuilder) : FieldQuery<CustomerAccessTokenQuery>(sb) {
        fun accessToken() = add("accessToken")
        fun expiresAt() = add("expiresAt")
    }

    fun interface CustomerUserErrorQueryDefinition { fun define(q: CustomerUserErrorQuery) }
    class CustomerUserErrorQuery(sb: StringBuilder) : FieldQuery<CustomerUserErrorQuery>(sb) {
        fun field() = add("field")
        fun message() = add("message")
    }

    fun interface CustomerQueryDefinition { fun define(q: CustomerQuery) }
    class CustomerQuery(sb: StringBuilder) : FieldQuery<CustomerQuery>(sb) {
        fun id() = add("id")
        fun firstName() = add("firstName")
        fun lastName() = add("lastName")
        fun email() = add("email")
        fun phone() = add("phone")
        fun acceptsMarketing() = add("acceptsMarketing")

        fun addresses(first: Int, definition: MailingAddressConnectionQueryDefinition) =
            add("addresses", "first:$first") { definition.define(MailingAddressConnectionQuery(it)) }

        fun orders(first: Int, definition: OrderConnectionQueryDefinition) =
            add("orders", "first:$first") { definition.define(OrderConnectionQuery(it)) }

        fun metafield(namespace: String, key: String, definition: MetafieldQueryDefinition) =
            add("metafield", "namespace:" + quote(namespace) + ",key:" + quote(key)) { definition.define(MetafieldQuery(it)) }
    }

    fun interface MailingAddressConnectionQueryDefinition { fun define(q: MailingAddressConnectionQuery) }
    class MailingAddressConnectionQuery(sb: StringBuilder) : FieldQuery<MailingAddressConnectionQuery>(sb) {
        fun edges(definition: MailingAddressEdgeQueryDefinition) = add("edges") { definition.define(MailingAddressEdgeQuery(it)) }
    }

    fun interface MailingAddressEdgeQueryDefinition { fun define(q: MailingAddressEdgeQuery) }
    class MailingAddressEdgeQuery(sb: StringBuilder) : FieldQuery<MailingAddressEdgeQuery>(sb) {
        fun node(definition: MailingAddressQueryDefinition) = add("node") { definition.define(MailingAddressQuery(it)) }
    }

    fun interface MailingAddressQueryDefinition { fun define(q: MailingAddressQuery) }
    class MailingAddressQuery(sb: StringBuilder) : FieldQuery<MailingAddressQuery>(sb) {
        fun address1() = add("address1")
        fun address2() = add("address2")
        fun city() = add("city")
        fun provinceCode() = add("provinceCode")
        fun zip() = add("zip")
    }

    fun interface OrderConnectionQueryDefinition { fun define(q: OrderConnectionQuery) }
    class OrderConnectionQuery(sb: StringBuilder) : FieldQuery<OrderConnectionQuery>(sb) {
        fun edges(definition: OrderEdgeQueryDefinition) = add("edges") { definition.define(OrderEdgeQuery(it)) }
    }

    fun interface OrderEdgeQueryDefinition { fun define(q: OrderEdgeQuery) }
    class OrderEdgeQuery(sb: StringBuilder) : FieldQuery<OrderEdgeQuery>(sb) {
        fun node(definition: OrderQueryDefinition) = add("node") { definition.define(OrderQuery(it)) }
    }

    fun interface OrderQueryDefinition { fun define(q: OrderQuery) }
    class OrderQuery(sb: StringBuilder) : FieldQuery<OrderQuery>(sb) {
        fun name() = add("name")
        fun processedAt() = add("processedAt")
        fun financialStatus() = add("financialStatus")
        fun fulfillmentStatus() = add("fulfillmentStatus")
        fun totalPrice(definition: MoneyV2QueryDefinition) = add("totalPrice") { definition.define(MoneyV2Query(it)) }

        fun lineItems(first: Int, definition: OrderLineItemConnectionQueryDefinition) =
            add("lineItems", "first:$first") { definition.define(OrderLineItemConnectionQuery(it)) }
    }

    fun interface MoneyV2QueryDefinition { fun define(q: MoneyV2Query) }
    class MoneyV2Query(sb: StringBuilder) : FieldQuery<MoneyV2Query>(sb) {
        fun amount() = add("amount")
    }

    fun interface OrderLineItemConnectionQueryDefinition { fun define(q: OrderLineItemConnectionQuery) }
    class OrderLineItemConnectionQuery(sb: StringBuilder) : FieldQuery<OrderLineItemConnectionQuery>(sb) {
        fun edges(definition: OrderLineItemEdgeQueryDefinition) = add("edges") { definition.define(OrderLineItemEdgeQuery(it)) }
    }

    fun interface OrderLineItemEdgeQueryDefinition { fun define(q: OrderLineItemEdgeQuery) }
    class OrderLineItemEdgeQuery(sb: StringBuilder) : FieldQuery<OrderLineItemEdgeQuery>(sb) {
        fun node(definition: OrderLineItemQueryDefinition) = add("node") { definition.define(OrderLineItemQuery(it)) }
    }

    fun interface OrderLineItemQueryDefinition { fun define(q: OrderLineItemQuery) }
    class OrderLineItemQuery(sb: StringBuilder) : FieldQuery<OrderLineItemQuery>(sb) {
        fun title() = add("title")
    }

    fun interface MetafieldQueryDefinition { fun define(q: MetafieldQuery) }
    class MetafieldQuery(sb: StringBuilder) : FieldQuery<MetafieldQuery>(sb) {
        fun id() = add("id")
        fun value() = add("value")
    }

    // ---------------------------------------------------------------- input objects

    class CustomerAccessTokenCreateInput(val email: String, val password: String) {
        internal fun toGraphQl(): String = "{email:" + quote(email) + ",password:" + quote(password) + "}"
    }

    /** Only the fields set through a setter (an Input that is defined) are sent; a null value is sent as null. */
    class CustomerUpdateInput {
        private val fields = LinkedHashMap<String, Input<*>>()

        private fun set(name: String, value: Input<*>): CustomerUpdateInput {
            fields[name] = value
            return this
        }

        fun setFirstNameInput(firstName: Input<String>) = set("firstName", firstName)
        fun setLastNameInput(lastName: Input<String>) = set("lastName", lastName)
        fun setEmailInput(email: Input<String>) = set("email", email)
        fun setPhoneInput(phone: Input<String>) = set("phone", phone)
        fun setPasswordInput(password: Input<String>) = set("password", password)
        fun setAcceptsMarketingInput(acceptsMarketing: Input<Boolean>) = set("acceptsMarketing", acceptsMarketing)

        internal fun toGraphQl(): String = fields.filterValues { it.isDefined }.entries.joinToString(",", "{", "}") { (name, input) ->
            name + ":" + when (val v = input.value) {
                null -> "null"
                is String -> quote(v)
                else -> v.toString()
            }
        }
    }

    // ---------------------------------------------------------------- response types

    /**
     * Shared by the response types: fills responseData from the JSON object of the reply (keys as
     * sent, so aliases keep working), each field read by the subclass's parseField.
     */
    abstract class ResponseObject<T : ResponseObject<T>> : AbstractResponse<T>() {
        protected fun fill(fields: JsonObject) {
            for ((key, value) in fields.entrySet()) {
                val name = getFieldName(key)
                responseData[key] = when {
                    value.isJsonNull -> null
                    name == "__typename" -> jsonAsString(value, name)
                    else -> parseField(name, value)
                }
            }
        }

        /** Returns the parsed value of a field of this type; throws SchemaViolationError for an unknown one. */
        protected abstract fun parseField(name: String, value: JsonElement): Any?

        protected fun str(v: JsonElement, name: String): String = jsonAsString(v, name)
        protected fun obj(v: JsonElement, name: String): JsonObject = jsonAsObject(v, name)
        protected fun <R> list(v: JsonElement, name: String, item: (JsonElement) -> R): List<R> =
            jsonAsArray(v, name).mapTo(ArrayList()) { item(it) }

        protected fun date(v: JsonElement, name: String): DateTime =
            try { DateTime(jsonAsString(v, name)) } catch (e: IllegalArgumentException) { throw SchemaViolationError(this, name, v) }

        protected fun unknown(name: String, v: JsonElement): Nothing = throw SchemaViolationError(this, name, v)

        override fun unwrapsToObject(key: String): Boolean = responseData[key] is AbstractResponse<*>
    }

    /**
     * In this stub QueryRoot parses only the customer field and throws SchemaViolationError for
     * any other key, such as shop. The library's QueryRoot reads every field of the Storefront
     * schema.
     */
    class QueryRoot() : ResponseObject<QueryRoot>() {
        constructor(fields: JsonObject) : this() { fill(fields) }

        val customer: Customer? get() = get("customer") as Customer?

        override fun parseField(name: String, value: JsonElement): Any? = when (name) {
            "customer" -> Customer(obj(value, name))
            else -> unknown(name, value)
        }
    }

    /**
     * Only these three mutation payloads are parsed in this stub, and any other key throws
     * SchemaViolationError. The library's Mutation parses every Storefront mutation, such as
     * customerCreate.
     */
    class Mutation() : ResponseObject<Mutation>() {
        constructor(fields: JsonObject) : this() { fill(fields) }

        val customerAccessTokenCreate: CustomerAccessTokenCreatePayload? get() = get("customerAccessTokenCreate") as CustomerAccessTokenCreatePayload?
        val customerRecover: CustomerRecoverPayload? get() = get("customerRecover") as CustomerRecoverPayload?
        val customerUpdate: CustomerUpdatePayload? get() = get("customerUpdate") as CustomerUpdatePayload?

        override fun parseField(name: String, value: JsonElement): Any? = when (name) {
            "customerAccessTokenCreate" -> CustomerAccessTokenCreatePayload(obj(value, name))
            "customerRecover" -> CustomerRecoverPayload(obj(value, name))
            "customerUpdate" -> CustomerUpdatePayload(obj(value, name))
            else -> unknown(name, value)
        }
    }

    class CustomerAccessTokenCreatePayload() : ResponseObject<CustomerAccessTokenCreatePayload>() {
        constructor(fields: JsonObject) : this() { fill(fields) }

        val customerAccessToken: CustomerAccessToken? get() = get("customerAccessToken") as CustomerAccessToken?
        @Suppress("UNCHECKED_CAST")
        val customerUserErrors: List<CustomerUserError>? get() = get("customerUserErrors") as List<CustomerUserError>?

        override fun parseField(name: String, value: JsonElement): Any? = when (name) {
            "customerAccessToken" -> CustomerAccessToken(obj(value, name))
            "customerUserErrors" -> list(value, name) { CustomerUserError(obj(it, name)) }
            else -> unknown(name, value)
        }
    }

    class CustomerRecoverPayload() : ResponseObject<CustomerRecoverPayload>() {
        constructor(fields: JsonObject) : this() { fill(fields) }

        @Suppress("UNCHECKED_CAST")
        val customerUserErrors: List<CustomerUserError>? get() = get("customerUserErrors") as List<CustomerUserError>?

        override fun parseField(name: String, value: JsonElement): Any? = when (name) {
            "customerUserErrors" -> list(value, name) { CustomerUserError(obj(it, name)) }
            else -> unknown(name, value)
        }
    }

    class CustomerUpdatePayload() : ResponseObject<CustomerUpdatePayload>() {
        constructor(fields: JsonObject) : this() { fill(fields) }

        @Suppress("UNCHECKED_CAST")
        val customerUserErrors: List<CustomerUserError>? get() = get("customerUserErrors") as List<CustomerUserError>?

        override fun parseField(name: String, value: JsonElement): Any? = when (name) {
            "customerUserErrors" -> list(value, name) { CustomerUserError(obj(it, name)) }
            else -> unknown(name, value)
        }
    }

    class CustomerAccessToken() : ResponseObject<CustomerAccessToken>() {
        constructor(fields: JsonObject) : this() { fill(fields) }

        val accessToken: String get() = get("accessToken") as String
        val expiresAt: DateTime? get() = get("expiresAt") as DateTime?

        override fun parseField(name: String, value: JsonElement): Any? = when (name) {
            "accessToken" -> str(value, name)
            "expiresAt" -> date(value, name)
            else -> unknown(name, value)
        }
    }

    class CustomerUserError() : ResponseObject<CustomerUserError>() {
        constructor(fields: JsonObject) : this() { fill(fields) }

        @Suppress("UNCHECKED_CAST")
        val field: List<String>? get() = get("field") as List<String>?
        val message: String? get() = get("message") as String?

        override fun parseField(name: String, value: JsonElement): Any? = when (name) {
            "field" -> list(value, name) { str(it, name) }
            "message" -> str(value, name)
            else -> unknown(name, value)
        }
    }

    /**
     * This stub's Customer knows only the nine fields below and throws SchemaViolationError for
     * others, such as displayName, which the library's Customer parses.
     */
    class Customer() : ResponseObject<Customer>() {
        constructor(fields: JsonObject) : this() { fill(fields) }

        val id: ID? get() = get("id") as ID?
        val firstName: String? get() = get("firstName") as String?
        val lastName: String? get() = get("lastName") as String?
        val email: String? get() = get("email") as String?
        val phone: String? get() = get("phone") as String?
        val acceptsMarketing: Boolean? get() = get("acceptsMarketing") as Boolean?
        val addresses: MailingAddressConnection? get() = get("addresses") as MailingAddressConnection?
        val orders: OrderConnection? get() = get("orders") as OrderConnection?
        val metafield: Metafield? get() = get("metafield") as Metafield?

        override fun parseField(name: String, value: JsonElement): Any? = when (name) {
            "id" -> ID(str(value, name))
            "firstName", "lastName", "email", "phone" -> str(value, name)
            "acceptsMarketing" -> jsonAsBoolean(value, name)
            "addresses" -> MailingAddressConnection(obj(value, name))
            "orders" -> OrderConnection(obj(value, name))
            "metafield" -> Metafield(obj(value, name))
            else -> unknown(name, value)
        }
    }

    class MailingAddressConnection() : ResponseObject<MailingAddressConnection>() {
        constructor(fields: JsonObject) : this() { fill(fields) }

        @Suppress("UNCHECKED_CAST")
        val edges: List<MailingAddressEdge>? get() = get("edges") as List<MailingAddressEdge>?

        override fun parseField(name: String, value: JsonElement): Any? = when (name) {
            "edges" -> list(value, name) { MailingAddressEdge(obj(it, name)) }
            else -> unknown(name, value)
        }
    }

    class MailingAddressEdge() : ResponseObject<MailingAddressEdge>() {
        constructor(fields: JsonObject) : this() { fill(fields) }

        val node: MailingAddress get() = get("node") as MailingAddress

        override fun parseField(name: String, value: JsonElement): Any? = when (name) {
            "node" -> MailingAddress(obj(value, name))
            else -> unknown(name, value)
        }
    }

    class MailingAddress() : ResponseObject<MailingAddress>() {
        constructor(fields: JsonObject) : this() { fill(fields) }

        val address1: String? get() = get("address1") as String?
        val address2: String? get() = get("address2") as String?
        val city: String? get() = get("city") as String?
        val provinceCode: String? get() = get("provinceCode") as String?
        val zip: String? get() = get("zip") as String?

        override fun parseField(name: String, value: JsonElement): Any? = when (name) {
            "address1", "address2", "city", "provinceCode", "zip" -> str(value, name)
            else -> unknown(name, value)
        }
    }

    class OrderConnection() : ResponseObject<OrderConnection>() {
        constructor(fields: JsonObject) : this() { fill(fields) }

        @Suppress("UNCHECKED_CAST")
        val edges: List<OrderEdge>? get() = get("edges") as List<OrderEdge>?

        override fun parseField(name: String, value: JsonElement): Any? = when (name) {
            "edges" -> list(value, name) { OrderEdge(obj(it, name)) }
            else -> unknown(name, value)
        }
    }

    class OrderEdge() : ResponseObject<OrderEdge>() {
        constructor(fields: JsonObject) : this() { fill(fields) }

        val node: Order get() = get("node") as Order

        override fun parseField(name: String, value: JsonElement): Any? = when (name) {
            "node" -> Order(obj(value, name))
            else -> unknown(name, value)
        }
    }

    class Order() : ResponseObject<Order>() {
        constructor(fields: JsonObject) : this() { fill(fields) }

        val name: String? get() = get("name") as String?
        val processedAt: DateTime get() = get("processedAt") as DateTime
        val financialStatus: OrderFinancialStatus get() = get("financialStatus") as OrderFinancialStatus
        val fulfillmentStatus: OrderFulfillmentStatus get() = get("fulfillmentStatus") as OrderFulfillmentStatus
        val totalPrice: MoneyV2 get() = get("totalPrice") as MoneyV2
        val lineItems: OrderLineItemConnection get() = get("lineItems") as OrderLineItemConnection

        override fun parseField(name: String, value: JsonElement): Any? = when (name) {
            "name" -> str(value, name)
            "processedAt" -> date(value, name)
            "financialStatus" -> OrderFinancialStatus.fromGraphQl(str(value, name))
            "fulfillmentStatus" -> OrderFulfillmentStatus.fromGraphQl(str(value, name))
            "totalPrice" -> MoneyV2(obj(value, name))
            "lineItems" -> OrderLineItemConnection(obj(value, name))
            else -> unknown(name, value)
        }
    }

    enum class OrderFinancialStatus {
        AUTHORIZED, PAID, PARTIALLY_PAID, PARTIALLY_REFUNDED, PENDING, REFUNDED, VOIDED, UNKNOWN_VALUE;

        companion object {
            fun fromGraphQl(value: String): OrderFinancialStatus = entries.firstOrNull { it.name == value } ?: UNKNOWN_VALUE
        }
    }

    enum class OrderFulfillmentStatus {
        FULFILLED, IN_PROGRESS, ON_HOLD, OPEN, PARTIALLY_FULFILLED, PENDING_FULFILLMENT, RESTOCKED, SCHEDULED, UNFULFILLED, UNKNOWN_VALUE;

        companion object {
            fun fromGraphQl(value: String): OrderFulfillmentStatus = entries.firstOrNull { it.name == value } ?: UNKNOWN_VALUE
        }
    }

    class MoneyV2() : ResponseObject<MoneyV2>() {
        constructor(fields: JsonObject) : this() { fill(fields) }

        /** The Decimal scalar, as the text the server sent (e.g. "129.90"). */
        val amount: String get() = get("amount") as String

        override fun parseField(name: String, value: JsonElement): Any? = when (name) {
            "amount" -> str(value, name)
            else -> unknown(name, value)
        }
    }

    class OrderLineItemConnection() : ResponseObject<OrderLineItemConnection>() {
        constructor(fields: JsonObject) : this() { fill(fields) }

        @Suppress("UNCHECKED_CAST")
        val edges: List<OrderLineItemEdge> get() = get("edges") as List<OrderLineItemEdge>

        override fun parseField(name: String, value: JsonElement): Any? = when (name) {
            "edges" -> list(value, name) { OrderLineItemEdge(obj(it, name)) }
            else -> unknown(name, value)
        }
    }

    class OrderLineItemEdge() : ResponseObject<OrderLineItemEdge>() {
        constructor(fields: JsonObject) : this() { fill(fields) }

        val node: OrderLineItem get() = get("node") as OrderLineItem

        override fun parseField(name: String, value: JsonElement): Any? = when (name) {
            "node" -> OrderLineItem(obj(value, name))
            else -> unknown(name, value)
        }
    }

    class OrderLineItem() : ResponseObject<OrderLineItem>() {
        constructor(fields: JsonObject) : this() { fill(fields) }

        val title: String? get() = get("title") as String?

        override fun parseField(name: String, value: JsonElement): Any? = when (name) {
            "title" -> str(value, name)
            else -> unknown(name, value)
        }
    }

    class Metafield() : ResponseObject<Metafield>() {
        constructor(fields: JsonObject) : this() { fill(fields) }

        val id: ID? get() = get("id") as ID?
        val value: String? get() = get("value") as String?

        override fun parseField(name: String, value: JsonElement): Any? = when (name) {
            "id" -> ID(str(value, name))
            "value" -> str(value, name)
            else -> unknown(name, value)
        }
    }
}
