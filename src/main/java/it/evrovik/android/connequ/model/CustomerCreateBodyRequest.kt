/*
 * Envelope that places a CustomerBodyRequest under the JSON key customer for customer creation.
 */
package it.evrovik.android.connequ.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CustomerCreateBodyRequest(
    @SerializedName("customer")
    val customerBodyRequest: CustomerBodyRequest
): Serializable
