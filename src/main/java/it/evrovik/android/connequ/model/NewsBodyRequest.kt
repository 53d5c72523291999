/*
 * Holds the JSON body sent when adding a device for news, with its push token, model and operating
 * system; each field has a default, so any may be left out.
 */
package it.evrovik.android.connequ.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class NewsBodyRequest (
    @Expose @SerializedName("push_token") val pushToken: String="",
    @Expose @SerializedName("device_model") val deviceModel: String="",
    @Expose @SerializedName("operating_system") val operatingSystem: String=""
        ) : Serializable
