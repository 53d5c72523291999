/*
 * Builds one Retrofit client over OkHttp with 30-second timeouts, the header interceptor and a
 * logging interceptor, and hands out the generated endpoint interface through api().
 */
package it.evrovik.android.connequ.network.retrofit

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class PiquadroRetrofitClient(baseUrl: String="https://shop.example") {

    private val mApi: PiquadroInterface

    companion object {
        private var sInstance: PiquadroRetrofitClient? = null

        internal val instance: PiquadroRetrofitClient
            get() {
                // The outer check skips locking once the client exists, and the inner check stops
                // two threads that both saw null from each building one.
                if (sInstance == null) {
                    synchronized(PiquadroRetrofitClient::class.java) {
                        if (sInstance == null) {
                            // The shared instance always uses the default base URL.
                            sInstance = PiquadroRetrofitClient()
                        }
                    }
                }

                return sInstance!!
            }
    }

    init {
        val builder = OkHttpClient.Builder()
        val interceptor = HttpLoggingInterceptor()
        // At level NONE the logging interceptor writes nothing.
        interceptor.level = HttpLoggingInterceptor.Level.NONE
        builder.readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(PiquadroHeadersInterceptor())
        // As a network interceptor it sees the request after the header interceptor has added its
        // headers.
        builder.networkInterceptors().add(interceptor)

        val client = builder.build()
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()

        mApi = retrofit.create(PiquadroInterface::class.java)

    }

    internal fun api(): PiquadroInterface {
        return mApi
    }
}
