/*
 * Holds the GATT close timeout, six one-byte failure codes and the standard Client Characteristic
 * Configuration descriptor UUID. printFailureMessage turns a code back into its constant's name.
 */
package it.evrovik.android.connequ.ble.service.helpers

import java.util.UUID

object GattConstants {
    /**
     * Milliseconds ConnectionManager waits for a requested disconnection to be reported before it
     * closes the GATT connection anyway.
     */
    const val TIMEOUT_GATT_CLOSE = 600L
    const val DEVICE_INVALID_ATTRIBUTE_LENGTH: Byte = 0x27
    const val DEVICE_WRITE_NOT_PERMITTED: Byte = 0x28
    const val DEVICE_READ_NOT_PERMITTED: Byte = 0x29

    const val DEVICE_FAILURE_CONNECTION_TIMEOUT: Byte = 0x30
    const val DEVICE_FAILURE_INCOMPLETE_DISCOVERY: Byte = 0x31
    const val DEVICE_FAILURE_MESSAGE_NOT_REPLIED: Byte = 0x32

    /**
     * The match is exact on the byte value, so any code outside the six constants, such as 0x33,
     * returns "Unknown Message".
     */
    fun printFailureMessage(reason: Byte): String {
        return when(reason) {
            DEVICE_INVALID_ATTRIBUTE_LENGTH       -> "DEVICE_INVALID_ATTRIBUTE_LENGTH"
            DEVICE_WRITE_NOT_PERMITTED            -> "DEVICE_WRITE_NOT_PERMITTED"
            DEVICE_READ_NOT_PERMITTED             -> "DEVICE_READ_NOT_PERMITTED"
            DEVICE_FAILURE_CONNECTION_TIMEOUT     -> "DEVICE_FAILURE_CONNECTION_TIMEOUT"
            DEVICE_FAILURE_INCOMPLETE_DISCOVERY   -> "DEVICE_FAILURE_INCOMPLETE_DISCOVERY"
            DEVICE_FAILURE_MESSAGE_NOT_REPLIED    -> "DEVICE_FAILURE_MESSAGE_NOT_REPLIED"
            else                                  -> "Unknown Message"
        }
    }

    @JvmField
    val CCCDUUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
}
