/*
 * Adds fixed headers to every outgoing request, logs the request URL and passes the rebuilt
 * request down the OkHttp chain.
 */
package it.evrovik.android.connequ.network.retrofit

import java.io.IOException
import java.util.Locale

import okhttp3.Interceptor
import okhttp3.Response

import timber.log.Timber

class PiquadroHeadersInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        // header() replaces any existing value with the same name, so these values win over ones
        // set on the individual call.
        val builder = chain
            .request()
            .newBuilder()
            .header("X-Shopify-Access-Token", "YOUR_SHOPIFY_ACCESS_TOKEN")
            .header("Content-Type", "application/json")
            .header("Accept-Language", Locale.getDefault().language)

        val request = builder.build()

        Timber.i("Request Url: %s", request.url)

        return chain.proceed(request)
    }

}
