/*
 * Declares the Retrofit endpoints the client calls: a news list and device registration, a login
 * token exchange, and customer creation, tagging and metafield writes under the admin API. Each
 * method returns an unexecuted Call whose body Gson converts into the declared type. The leading
 * slash on each path makes it resolve from the host root of the base URL, dropping any path the
 * base URL has.
 */
package it.evrovik.android.connequ.network.retrofit

import com.shopify.buy3.Storefront

import it.evrovik.android.connequ.model.AccountUpdateRequest
import it.evrovik.android.connequ.model.CustomerCreateBodyRequest
import it.evrovik.android.connequ.model.CustomerData
import it.evrovik.android.connequ.model.CustomerUpdateTagBodyRequest
import it.evrovik.android.connequ.model.MetafieldUpdateRequest
import it.evrovik.android.connequ.model.MultipassToken
import it.evrovik.android.connequ.model.News
import it.evrovik.android.connequ.model.NewsBodyRequest

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Internal, so only code in this module can use it, and it gets an instance through
 * PiquadroRetrofitClient.
 */
internal interface PiquadroInterface {
    // News
    @GET("/piquadronews/messages/list")
    fun getNewsHome(): Call<List<News>>

    /**
     * The reply comes back as a raw ResponseBody, so the caller reads it and closes it itself.
     */
    @POST("/piquadronews/devices/create")
    fun addDevice(@Body body: NewsBodyRequest): Call<ResponseBody>

    //Multipass Token
    @POST("/api/piquadro_login")
    fun getMultipassToken(@Body body: CustomerData): Call<MultipassToken>

    //Create Account
    @POST("/admin/api/2024-07/customers.json")
    fun createAccount(@Body body: CustomerCreateBodyRequest): Call<Storefront.Customer>

    // Update Account Tag
    @PUT("/admin/api/2024-07/customers/{userId}.json")
    fun markAsDeleted(@Path("userId") userId: String, @Body body: CustomerUpdateTagBodyRequest): Call<Storefront.Customer>

    // Create Metafield
    @POST("/admin/api/2024-07/customers/{userId}/metafields.json")
    fun createMetafield(
        @Path("userId") userId: String,
        @Body body: AccountUpdateRequest
    ): Call<Storefront.Customer>

    // Update Metafield
    @PUT("/admin/api/2024-07/customers/{userId}/metafields/{metafieldId}.json")
    fun updateAccountMetafield(
        @Path("userId") userId: String,
        @Path("metafieldId") metafieldId: String,
        @Body body: MetafieldUpdateRequest
    ): Call<Storefront.Metafield>
}
