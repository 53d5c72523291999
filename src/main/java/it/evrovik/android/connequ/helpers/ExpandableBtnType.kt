package it.evrovik.android.connequ.helpers

/**
 * Enumerates six expandable-button kinds, from order history to account deletion.
 */
enum class ExpandableBtnType {
    ORDERS_HISTORY,
    RETURN_REQUEST,
    EDIT_PASSWORD,
    EDIT_ACCOUNT,
    EDIT_ACCEPT_MARKETING,
    DELETE_ACCOUNT
}
