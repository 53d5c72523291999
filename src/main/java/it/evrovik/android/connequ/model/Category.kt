/*
 * Serializable category holding an integer image, a title and its subcategories, with no Gson key
 * annotations.
 */
package it.evrovik.android.connequ.model

import java.io.Serializable

data class Category(
    val image: Int,
    val title: String,
    val subCategories: List<SubCategory>
): Serializable
