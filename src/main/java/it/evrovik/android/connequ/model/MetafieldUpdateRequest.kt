/*
 * Wraps the update body so Gson emits it under a "metafield" key.
 */
package it.evrovik.android.connequ.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MetafieldUpdateRequest(
    @SerializedName("metafield")
    val metafield: MetafieldUpdateBodyRequest
): Serializable
