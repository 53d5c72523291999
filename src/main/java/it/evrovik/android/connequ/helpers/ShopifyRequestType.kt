package it.evrovik.android.connequ.helpers

/**
 * Enumerates three request kinds: login, password update and user update.
 */
enum class ShopifyRequestType {
    LOGIN,
    UPDATE_PASSWORD,
    UPDATE_USER
}
