/*
 * Pairs a customer id with a tags string; tags defaults to an empty string when not given.
 */
package it.evrovik.android.connequ.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CustomerUpdateTagBody(
    @SerializedName("id")
    val id: Long,

    @SerializedName("tags")
    val tags: String = ""
): Serializable
