/*
 * Wraps one required Metafield under the JSON key metafield for an account update.
 */
package it.evrovik.android.connequ.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AccountUpdateRequest(
    @SerializedName("metafield")
    val metafield: Metafield,
) : Serializable
