/*
 * Carries one news message as Gson reads it from the news list response; every field is nullable,
 * so any may be absent.
 */
package it.evrovik.android.connequ.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class News(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("text")
    val text: String?,
    @SerializedName("picture")
    val picture: Int?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("link")
    val link: String?
) : Serializable
