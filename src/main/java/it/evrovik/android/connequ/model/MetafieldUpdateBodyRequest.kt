/*
 * Gson body naming a metafield by id with a new boolean value; type defaults to "boolean" unless
 * given.
 */
package it.evrovik.android.connequ.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MetafieldUpdateBodyRequest(
    @SerializedName("id")
    val id: Long,
    @SerializedName("value")
    val value: Boolean,
    @SerializedName("type")
    val type: String  = "boolean"
): Serializable
