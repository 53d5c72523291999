// Stand-in replacement for the unavailable library com.shopify.mobilebuysdk:buy3 (not served by
// Maven Central), written only from the calls this app makes: the parsed reply of one GraphQL call.
package com.shopify.buy3

import com.shopify.graphql.support.Error as GraphQLError

/** The reply's "data" (null when the server sent none) and its top-level "errors". */
class GraphResponse<T>(val data: T?, val errors: List<GraphQLError>) {
    val hasErrors: Boolean get() = errors.isNotEmpty()

    /** The messages of the errors, one per line. */
    val formattedErrorMessage: String get() = errors.joinToString("\n") { it.message() }
}
