package it.evrovik.android.connequ.helpers

/**
 * Enumerates three expandable-list kinds: products, marketing and settings.
 */
enum class ExpandableListType {
    PRODUCTS,
    MARKETING,
    SETTINGS
}
