/*
 * Carries a redirect URL that Gson reads from the "mutlipass_redirect" JSON key.
 */
package it.evrovik.android.connequ.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MultipassToken(
    @SerializedName("mutlipass_redirect")
    var urlRedirect: String
): Serializable
