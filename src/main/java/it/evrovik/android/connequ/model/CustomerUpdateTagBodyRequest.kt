/*
 * Envelope that places a CustomerUpdateTagBody under the JSON key customer, the same shape as the
 * create request.
 */
package it.evrovik.android.connequ.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CustomerUpdateTagBodyRequest(
    @SerializedName("customer")
    val customerUpdateTagBody: CustomerUpdateTagBody
): Serializable
