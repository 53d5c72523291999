/*
 * Gson-mapped metafield with a boolean value, where each property reads the JSON key of the same
 * name.
 */
package it.evrovik.android.connequ.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Metafield (
    @SerializedName("key")
    val key: String,
    @SerializedName("value")
    val value: Boolean,
    @SerializedName("type")
    val type: String,
    @SerializedName("namespace")
    val namespace: String
) : Serializable
