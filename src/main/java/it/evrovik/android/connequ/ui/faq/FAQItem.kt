package it.evrovik.android.connequ.ui.faq

/**
 * Data class representing an FAQ item.
 *
 * @property title The title of the FAQ item.
 * @property description The description of the FAQ item.
 */
data class FAQItem(
    val title: String? = null,
    val description: String? = null
)
