/*
 * Marketing consent sent as JSON state and opt_in_level; Kotlin-side defaults are not_subscribed
 * and single_opt_in.
 */
package it.evrovik.android.connequ.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AcceptMarketing(
    @SerializedName("state")
    val state: String = "not_subscribed",
    @SerializedName("opt_in_level")
    val optInLevel: String? = "single_opt_in"
): Serializable
