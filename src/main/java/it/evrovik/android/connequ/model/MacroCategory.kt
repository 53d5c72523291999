/*
 * Serializable wrapper holding a list of Category values.
 */
package it.evrovik.android.connequ.model

import java.io.Serializable

data class MacroCategory(
    val categories: List<Category>
): Serializable
