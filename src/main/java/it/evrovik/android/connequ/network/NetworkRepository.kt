/*
 * Routes the app's network calls into one shared StateFlow of NetworkState. Shopify GraphQL
 * queries and mutations go through PiquadroShopifyClient, and REST calls go through
 * PiquadroRetrofitClient. Nearly every request method sets the flow to null and then enqueues an
 * asynchronous call. Its callback writes either a success variant or a NetworkError. Observers
 * collect dataNetworkState and branch on the variant, so a later call's reset or result replaces
 * whatever an earlier call left there. getInstance hands out one shared repository, so all callers
 * watch the same flow.
 */
package it.evrovik.android.connequ.network

import android.content.Context

import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.GraphResponse
import com.shopify.buy3.Storefront

import it.evrovik.android.connequ.helpers.ShopifyRequestType
import it.evrovik.android.connequ.model.AccountUpdateRequest
import it.evrovik.android.connequ.model.CustomerCreateBodyRequest
import it.evrovik.android.connequ.model.CustomerData
import it.evrovik.android.connequ.model.CustomerUpdateTagBodyRequest
import it.evrovik.android.connequ.model.MetafieldUpdateRequest
import it.evrovik.android.connequ.model.MultipassToken
import it.evrovik.android.connequ.model.News
import it.evrovik.android.connequ.model.NewsBodyRequest
import it.evrovik.android.connequ.network.retrofit.PiquadroRetrofitClient
import it.evrovik.android.connequ.network.shopify.PiquadroShopifyClient

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NetworkRepository {
    /**
     * Null means no result is pending delivery, either because a request is in flight or because
     * cleanStateFlow was called.
     */
    private val _dataNetworkState: MutableStateFlow<NetworkState?> = MutableStateFlow(null)
    /**
     * Read-only view for collectors, so only this class can publish states.
     */
    val dataNetworkState: StateFlow<NetworkState?> = _dataNetworkState.asStateFlow()

    /**
     * Lets a screen drop a result it has already handled. A StateFlow replays its current value to
     * new collectors, so without this a stale success or error would be delivered again.
     */
    fun cleanStateFlow() {
        _dataNetworkState.value = null
    }

    /**
     * Shared path for Shopify mutations. The type argument only decides which success variant
     * processResponse publishes, while error handling is the same for every type.
     */
    fun callShopifyRequest(context: Context, query: Storefront.MutationQuery, type: ShopifyRequestType) {
        // StateFlow skips values equal to the current one. Resetting to null first lets a repeated
        // identical result, such as the same NetworkError text twice, still reach collectors.
        _dataNetworkState.value = null

        // A fresh client is built from the context on each call instead of being kept in a field.
        PiquadroShopifyClient(context).graphClient
            .mutateGraph(query)
            .enqueue { result ->
                when (result) {
                    is GraphCallResult.Success -> {
                        // A GraphQL call can succeed at the transport level and still return
                        // errors in the response. Those errors are reported as NetworkError with
                        // the SDK's formatted message.
                        if (result.response.hasErrors) {
                            _dataNetworkState.value = NetworkState.NetworkError(result.response.formattedErrorMessage)
                        } else {
                            processResponse(result.response, type)
                        }
                    }

                    is GraphCallResult.Failure -> {
                        // Transport-level failure. The throwable's message may be null, which
                        // NetworkError accepts.
                        _dataNetworkState.value = NetworkState.NetworkError(result.error.message)
                    }
                }
            }
    }

    /**
     * Same error handling as callShopifyRequest, but it publishes the restore-password variant
     * directly instead of going through processResponse.
     */
    fun shopifyRequestResetPassword(context: Context, query: Storefront.MutationQuery) {
        _dataNetworkState.value = null //reset StateFlow
        PiquadroShopifyClient(context).graphClient
            .mutateGraph(query)
            .enqueue { result ->
                when (result) {
                    is GraphCallResult.Success -> {
                        if (result.response.hasErrors) {
                            _dataNetworkState.value = NetworkState.NetworkError(result.response.formattedErrorMessage)
                        } else {
                            _dataNetworkState.value = NetworkState.NetworkSuccessRestorePassword(result.response.data)
                        }
                    }

                    is GraphCallResult.Failure -> {
                        _dataNetworkState.value = NetworkState.NetworkError(result.error.message)
                    }
                }
            }
    }

    /**
     * Uses queryGraph rather than mutateGraph, so the payload is a QueryRoot and not a Mutation.
     */
    fun shopifyRequestUserInfo(context: Context, query: Storefront.QueryRootQuery) {
        _dataNetworkState.value = null
        PiquadroShopifyClient(context).graphClient
            .queryGraph(query)
            .enqueue { result ->
                when (result) {
                    is GraphCallResult.Success -> {
                        if (result.response.hasErrors) {
                            _dataNetworkState.value = NetworkState.NetworkError(result.response.formattedErrorMessage)
                        } else {
                            _dataNetworkState.value = NetworkState.NetworkSuccessGetUserInfo(result.response.data)
                        }
                    }

                    is GraphCallResult.Failure -> {
                        _dataNetworkState.value = NetworkState.NetworkError(result.error.message)
                    }
                }
            }
    }

    /**
     * Fetches the home news list from a fixed base URL instead of the client's default one.
     */
    fun getNews() {
        _dataNetworkState.value = null
        // The news list comes from the registry server rather than the client's default base URL.
        PiquadroRetrofitClient(baseUrl = "https://registry.example:8443/").api()
            .getNewsHome().enqueue(object : Callback<List<News>> {
                override fun onResponse(call: Call<List<News>>, response: Response<List<News>>) {
                    if (response.isSuccessful) {
                        // A successful response can still have a null body, which is passed on
                        // unchanged as a null list.
                        _dataNetworkState.value = NetworkState.NetworkSuccessNews(response.body())
                    } else {
                        // Non-2xx replies report only the HTTP status message, not the error body.
                        _dataNetworkState.value = NetworkState.NetworkError(response.message())
                    }
                }

                override fun onFailure(call: Call<List<News>>, t: Throwable) {
                    _dataNetworkState.value = NetworkState.NetworkError(t.message)
                }
            })
    }

    /**
     * Never touches the flow and ignores both callbacks, so collectors get no signal about the
     * device registration outcome.
     */
    fun addDevice(body: NewsBodyRequest) {
        PiquadroRetrofitClient(baseUrl = "https://registry.example:8443/").api()
            .addDevice(body).enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                }
            })
    }

    /**
     * Reports success as the payload-free NetworkSuccessDeleteAccount object and ignores the
     * returned customer.
     */
    fun deleteAccount(userId: String, bodyRequest: CustomerUpdateTagBodyRequest) {
        _dataNetworkState.value = null
        PiquadroRetrofitClient().api().markAsDeleted(userId, bodyRequest).enqueue(object : Callback<Storefront.Customer> {
            override fun onResponse(call: Call<Storefront.Customer>, response: Response<Storefront.Customer>) {
                if (response.isSuccessful) {
                    _dataNetworkState.value = NetworkState.NetworkSuccessDeleteAccount
                } else {
                    // The error text is only the numeric status code, for example "404", not a
                    // message.
                    _dataNetworkState.value = NetworkState.NetworkError(response.code().toString())
                }
            }

            override fun onFailure(call: Call<Storefront.Customer>, t: Throwable) {
                _dataNetworkState.value = NetworkState.NetworkError(t.message)
            }
        })
    }

    /**
     * On failure, this tries to pull a readable reason out of the JSON error body before falling
     * back to the HTTP status message.
     */
    fun createAccount(request: CustomerCreateBodyRequest) {
        _dataNetworkState.value = null
        PiquadroRetrofitClient().api().createAccount(request).enqueue(object : Callback<Storefront.Customer> {
            override fun onResponse(call: Call<Storefront.Customer>, response: Response<Storefront.Customer>) {
                if (response.isSuccessful) {
                    _dataNetworkState.value = NetworkState.NetworkSuccessSignIn(response.body())
                } else {
                    // The error body can be read only once. A missing body becomes an empty
                    // string.
                    val error = response.errorBody()?.string() ?: ""
                    // An empty or non-JSON body falls back to an empty object, so the optString
                    // call below simply yields an empty string instead of throwing.
                    val jObj = try {
                        JSONObject(error)
                    } catch (e: JSONException) {
                        JSONObject()
                    }
                    // optString turns whatever sits under "errors" into text. A body of
                    // {"errors":{"email":["taken"]}} produces the JSON text of that inner object.
                    // A body without the key, or an unparseable body, yields "", so
                    // response.message() is used instead.
                    _dataNetworkState.value = NetworkState.NetworkError(jObj.optString("errors").ifEmpty { response.message() })
                }
            }

            override fun onFailure(call: Call<Storefront.Customer>, t: Throwable) {
                _dataNetworkState.value = NetworkState.NetworkError(t.message)
            }
        })
    }

    /**
     * Creates a customer metafield through the default REST base URL and publishes the returned
     * customer, which may be null.
     */
    fun createMetafield(userId: String, request: AccountUpdateRequest) {
        _dataNetworkState.value = null
        PiquadroRetrofitClient().api().createMetafield(userId, request).enqueue(object :
            Callback<Storefront.Customer> {
            override fun onResponse(call: Call<Storefront.Customer>, response: Response<Storefront.Customer>) {
                if (response.isSuccessful) {
                    _dataNetworkState.value = NetworkState.NetworkSuccessCreateMetafield(response.body())
                } else {
                    _dataNetworkState.value = NetworkState.NetworkError(response.message())
                }
            }

            override fun onFailure(call: Call<Storefront.Customer>, t: Throwable) {
                _dataNetworkState.value = NetworkState.NetworkError(t.message)
            }
        })
    }

    /**
     * Both the customer id and the metafield id are needed to address the metafield being changed.
     */
    fun updateMetafield(userId: String, metafieldId: String, request: MetafieldUpdateRequest) {
        _dataNetworkState.value = null
        PiquadroRetrofitClient().api().updateAccountMetafield(userId, metafieldId, request)
            .enqueue(object : Callback<Storefront.Metafield> {
                override fun onResponse(call: Call<Storefront.Metafield>, response: Response<Storefront.Metafield>) {
                    if (response.isSuccessful) {
                        // Publishes the updated metafield from the body, which may be null even on
                        // success.
                        _dataNetworkState.value = NetworkState.NetworkSuccessUpdateMetafield(response.body())
                    } else {
                        _dataNetworkState.value = NetworkState.NetworkError(response.message())
                    }
                }

                override fun onFailure(call: Call<Storefront.Metafield>, t: Throwable) {
                    _dataNetworkState.value = NetworkState.NetworkError(t.message)
                }
            })
    }

    /**
     * Only the redirect URL is forwarded from the reply. A null body gives a success state holding
     * a null URL.
     */
    fun getMultipassToken(customerData: CustomerData) {
        _dataNetworkState.value = null
        // The base URL is passed positionally here, while getNews and addDevice name the argument.
        PiquadroRetrofitClient("https://multipass.example/").api().getMultipassToken(customerData)
            .enqueue(object : Callback<MultipassToken> {
                override fun onResponse(call: Call<MultipassToken>, response: Response<MultipassToken>) {
                    if (response.isSuccessful) {
                        _dataNetworkState.value = NetworkState.NetworkSuccessMultipassToken(response.body()?.urlRedirect)
                    } else {
                        _dataNetworkState.value = NetworkState.NetworkError(response.message())
                    }
                }

                override fun onFailure(call: Call<MultipassToken>, t: Throwable) {
                    _dataNetworkState.value = NetworkState.NetworkError(t.message)
                }
            })
    }

    /**
     * Maps a successful mutation to the variant for its request type. Any type other than the
     * three listed hits the empty branch, so the flow stays at the null set by callShopifyRequest
     * and collectors never hear about that call.
     */
    private fun processResponse(response: GraphResponse<Storefront.Mutation>, type: ShopifyRequestType) {
        when (type) {
            ShopifyRequestType.LOGIN -> {
                _dataNetworkState.value = NetworkState.NetworkSuccessLogin(response.data)
            }

            ShopifyRequestType.UPDATE_PASSWORD -> {
                _dataNetworkState.value = NetworkState.NetworkSuccessUpdatedPassword(response.data)
            }

            ShopifyRequestType.UPDATE_USER -> {
                _dataNetworkState.value = NetworkState.NetworkSuccessUpdateUserInfo(response.data)
            }

            else -> {}
        }
    }

    /**
     * Each variant stands for one kind of request, so a collector can tell which call finished
     * from the type alone. Data-class equality means two results with equal payloads count as the
     * same StateFlow value.
     */
    sealed class NetworkState {
        data class NetworkError(val message: String?) : NetworkState()
        data class NetworkSuccessNews(val news: List<News>?) : NetworkState()
        data class NetworkSuccessLogin(val data: Storefront.Mutation?) : NetworkState()
        data class NetworkSuccessSignIn(val data: Storefront.Customer?) : NetworkState()
        data class NetworkSuccessRestorePassword(val data: Storefront.Mutation?) : NetworkState()
        data class NetworkSuccessUpdatedPassword(val data: Storefront.Mutation?) : NetworkState()
        data class NetworkSuccessGetUserInfo(val data: Storefront.QueryRoot?) : NetworkState()
        data class NetworkSuccessUpdateUserInfo(val data: Storefront.Mutation?) : NetworkState()
        data class NetworkSuccessCreateMetafield(val data: Storefront.Customer?) : NetworkState()
        data class NetworkSuccessUpdateMetafield(val data: Storefront.Metafield?) : NetworkState()
        data class NetworkSuccessMultipassToken(val urlRedirect: String?) : NetworkState()
        /**
         * A plain object, because a deletion result carries no data and every instance would be
         * equal anyway.
         */
        object NetworkSuccessDeleteAccount : NetworkState()
    }

    companion object {
        private var sInstance: NetworkRepository? = null

        /**
         * Creates the repository on the first call and returns that same instance afterwards, so
         * every caller shares one dataNetworkState.
         */
        fun getInstance(): NetworkRepository {
            if (sInstance == null) {
                sInstance = NetworkRepository()
            }
            return sInstance!!
        }
    }
}
