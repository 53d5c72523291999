package it.evrovik.android.connequ.ble.service.helpers

/**
 * Names three kinds of operation as an enum: write, read and notification.
 */
enum class OperationType {
    WRITE,
    READ,
    NOTIFICATION,
}
