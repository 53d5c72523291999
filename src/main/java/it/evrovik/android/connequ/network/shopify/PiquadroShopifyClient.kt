package it.evrovik.android.connequ.network.shopify

import android.content.Context

import com.shopify.buy3.GraphClient

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

/**
 * Gives the Storefront GraphQL client of the shop, on the same host as the Admin REST calls of
 * PiquadroRetrofitClient. A new instance is made per request, but every instance shares one OkHttp
 * client and so one connection pool. The context is not needed to build the client.
 */
class PiquadroShopifyClient(@Suppress("UNUSED_PARAMETER") context: Context) {

    /**
     * Each instance builds its own GraphClient, but all of them use the one shared httpClient.
     */
    val graphClient: GraphClient = GraphClient(SHOP_DOMAIN, STOREFRONT_ACCESS_TOKEN, API_VERSION, httpClient)

    companion object {
        const val SHOP_DOMAIN = "shop.example"
        const val API_VERSION = "2024-07"
        const val STOREFRONT_ACCESS_TOKEN = "YOUR_SHOPIFY_STOREFRONT_ACCESS_TOKEN"

        // Same timeouts as PiquadroRetrofitClient.
        private val httpClient: OkHttpClient by lazy {
            // Built on first use, then kept for the process, so every GraphClient shares its
            // connection pool.
            OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build()
        }
    }
}
