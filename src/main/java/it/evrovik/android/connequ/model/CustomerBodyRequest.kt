/*
 * Customer payload whose properties map to snake_case JSON keys through SerializedName; marketing
 * consent nests as an AcceptMarketing object under email_marketing_consent.
 */
package it.evrovik.android.connequ.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Callers that omit the flags get verified_email true and send_email_welcome false; tags is a
 * single string, not a list.
 */
data class CustomerBodyRequest(
    @SerializedName("first_name")
    val firstName: String?,
    @SerializedName("last_name")
    val lastName: String?,

    @SerializedName("email")
    val email: String?,

    @SerializedName("password")
    val password: String?,

    @SerializedName("password_confirmation")
    val passwordConfirmation: String?,

    @SerializedName("email_marketing_consent")
    val acceptsMarketing: AcceptMarketing?,

    @SerializedName("verified_email")
    val verifiedEmail: Boolean = true,

    @SerializedName("send_email_welcome")
    val sendEmailWelcome: Boolean = false,

    @SerializedName("tags")
    val tags: String?
): Serializable
