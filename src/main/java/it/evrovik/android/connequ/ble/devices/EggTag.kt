/*
 * Finds EggTag GATT characteristics in a list of discovered services and holds the tag's name and
 * four-byte handshake password. Both lookups walk the services in list order and return the first
 * service's characteristic that matches. The firmware lookup uses the shared UUID from
 * DeviceConstants, and the LED lookup uses the local LED strip UUID.
 */
package it.evrovik.android.connequ.ble.devices

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import it.evrovik.android.connequ.ble.devices.helpers.DeviceConstants
import java.util.UUID

object EggTag {
    const val deviceName = "EggTag"
    /**
     * Four raw bytes. Values above 0x7F need toByte() because Kotlin bytes are signed.
     */
    val HANDSHAKE_PASSWORD = byteArrayOf(0xEE.toByte(), 0x43, 0x21, 0xEE.toByte())
    val LED_STRIP_CHARACTERISTIC_UUID = UUID.fromString("0000ffd2-0000-1000-8000-00805f9b34fb")

    /**
     * A null list, an empty list or no match returns null. If several services carry the firmware
     * UUID, the earliest one in the list wins.
     */
    fun getFirmwareCharacteristic(gattServices: List<BluetoothGattService>?): BluetoothGattCharacteristic? {
        gattServices?.let {
            if (it.isNotEmpty()) {
                for (gattService in it) {
                    if (gattService.getCharacteristic(DeviceConstants.FIRMWARE_CHARACTERISTIC_UUID) != null) {
                        return gattService.getCharacteristic(DeviceConstants.FIRMWARE_CHARACTERISTIC_UUID)
                    }
                }
            }
        }
        return null
    }

    /**
     * Same search as the firmware lookup, but keyed on LED_STRIP_CHARACTERISTIC_UUID. The service
     * UUID is not checked, so the first service holding that characteristic is used.
     */
    fun getLedCharacteristic(gattServices: List<BluetoothGattService>?): BluetoothGattCharacteristic? {
        gattServices?.let {
            if (it.isNotEmpty()) {
                for (gattService in it) {
                    if (gattService.getCharacteristic(LED_STRIP_CHARACTERISTIC_UUID) != null) {
                        return gattService.getCharacteristic(LED_STRIP_CHARACTERISTIC_UUID)
                    }
                }
            }
        }
        return null
    }

}
