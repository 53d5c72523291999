// Stand-in replacement for the unavailable library com.shopify.mobilebuysdk:buy3 (not served by
// Maven Central), written only from the calls this app makes: the outcome handed to a GraphCall's
// callback.
package com.shopify.buy3

sealed class GraphCallResult<T> {
    /** The server answered with a GraphQL reply; GraphQL errors, if any, are in response.errors. */
    class Success<T>(val response: GraphResponse<T>) : GraphCallResult<T>()

    /** Transport failure, an HTTP status other than 2xx, or a reply that is not a valid GraphQL response. */
    class Failure<T>(val error: Exception) : GraphCallResult<T>()
}
