// Stand-in replacement for the unavailable library com.shopify.mobilebuysdk:buy3 (not served by
// Maven Central), written only from the calls this app makes: sends the text of a Storefront query
// or mutation to the shop's Storefront GraphQL endpoint with OkHttp and parses the reply.
package com.shopify.buy3

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.shopify.graphql.support.TopLevelResponse
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * POSTs `{"query": "<query text>"}` to https://<shopDomain>/api/<apiVersion>/graphql.json with the
 * header X-Shopify-Storefront-Access-Token: <accessToken>.
 */
class GraphClient(
    shopDomain: String,
    private val accessToken: String,
    apiVersion: String,
    private val httpClient: OkHttpClient = OkHttpClient(),
) {
    private val endpoint = "https://$shopDomain/api/$apiVersion/graphql.json"

    fun queryGraph(query: Storefront.QueryRootQuery): GraphCall<Storefront.QueryRoot> =
        GraphCall(newCall(query.toString())) { Storefront.QueryRoot(it) }

    fun mutateGraph(query: Storefront.MutationQuery): GraphCall<Storefront.Mutation> =
        GraphCall(newCall(query.toString())) { Storefront.Mutation(it) }

    private fun newCall(queryText: String): Call {
        val body = JsonObject().apply { addProperty("query", queryText) }.toString()
        val request = Request.Builder()
            .url(endpoint)
            .header("X-Shopify-Storefront-Access-Token", accessToken)
            .header("Accept", "application/json")
            .post(body.toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        return httpClient.newCall(request)
    }
}

/** One GraphQL call; enqueue runs it on OkHttp's threads and calls back there, once. */
class GraphCall<T> internal constructor(private val call: Call, private val parseData: (JsonObject) -> T) {

    fun enqueue(callback: (GraphCallResult<T>) -> Unit) {
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = callback(GraphCallResult.Failure(e))

            override fun onResponse(call: Call, response: Response) = callback(response.use { toResult(it) })
        })
    }

    private fun toResult(response: Response): GraphCallResult<T> = try {
        if (!response.isSuccessful) throw IOException("HTTP ${response.code} ${response.message}".trim())
        val reply = TopLevelResponse(JsonParser.parseString(response.body!!.string()).asJsonObject)
        GraphCallResult.Success(GraphResponse(reply.data?.let(parseData), reply.errors))
    } catch (e: Exception) {
        GraphCallResult.Failure(e)
    }
}
