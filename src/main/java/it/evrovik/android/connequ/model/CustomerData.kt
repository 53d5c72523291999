package it.evrovik.android.connequ.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Body of the multipass token request: the customer is identified by the e-mail used to log in.
 */
data class CustomerData(
    @SerializedName("email")
    val email: String
) : Serializable
