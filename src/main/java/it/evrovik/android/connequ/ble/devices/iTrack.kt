/*
 * Holds the iTrack device name and its four-byte handshake password.
 */
package it.evrovik.android.connequ.ble.devices

object iTrack {
    const val deviceName = "iTrack"
    val HANDSHAKE_PASSWORD = byteArrayOf(0xA1.toByte(), 0xA2.toByte(), 0xA3.toByte(), 0xA4.toByte())
}
