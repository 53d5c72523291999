/*
 * Collects the GATT UUIDs and payload bytes shared by the device helpers, and picks
 * characteristics out of a discovered service list. The alert lookup matches both the service UUID
 * and the characteristic UUID, because the same alert characteristic UUID sits under two services.
 * The battery lookup checks only the characteristic. deviceAlertManager and
 * needEnableCharacteristic turn a state or a flag into the single-byte payload to write.
 */
package it.evrovik.android.connequ.ble.devices.helpers

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import java.util.UUID

object DeviceConstants {

    val PASSWORD_CHARACTERISTIC_UUID = UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb")
    //pairing mode characteristic uuid
    val PAIRING_MODE_CHAR = UUID.fromString("0000fff5-0000-1000-8000-00805f9b34fb")

    val ALERT_SERVICE_CLOSE_EGGTAG = UUID.fromString("00001803-0000-1000-8000-00805f9b34fb")
    val ALERT_SERVICE_CALL_EGGTAG = UUID.fromString("00001802-0000-1000-8000-00805f9b34fb")
    /**
     * Used under both alert services, so this UUID alone cannot tell them apart.
     * getAlertCharacteristic adds a service UUID check for that reason.
     */
    val ALERT_CHARACTERISTIC_UUID = UUID.fromString("00002a06-0000-1000-8000-00805f9b34fb")
    val BATTERY_CHARACTERISTICS_UUID = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb")
    val MAC_ADDRESS_CHARACTERISTIC_UUID = UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb")
    val FIRMWARE_CHARACTERISTIC_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb")

    /**
     * Get the characteristic related to alert service. There are two alert services:
     * 1. ALERT_SERVICE_CLOSE_EGGTAG
     * 2. ALERT_SERVICE_CALL_EGGTAG
     * @param isForRing: if isForRing is true then this means method should return the [ALERT_SERVICE_CALL_EGGTAG] characteristic
     * else method should return [ALERT_SERVICE_CLOSE_EGGTAG] characteristic
     * @return BluetoothGattCharacteristic
     */
    fun getAlertCharacteristic(gattServices: List<BluetoothGattService>?, isForRing: Boolean? = false): BluetoothGattCharacteristic? {
        gattServices?.let {
            if (it.isNotEmpty()) {
                for (gattService in it) {
                    // isForRing is nullable. Only an explicit true selects the call service, while
                    // false or null both select the close service.
                    if (isForRing == true) {
                        // The service UUID must match as well as the characteristic. A service
                        // holding the alert characteristic under any other service UUID is
                        // skipped.
                        if (gattService.uuid == ALERT_SERVICE_CALL_EGGTAG && gattService.getCharacteristic(ALERT_CHARACTERISTIC_UUID) != null) {
                            return gattService.getCharacteristic(ALERT_CHARACTERISTIC_UUID)
                        }
                    } else {
                        if (gattService.uuid == ALERT_SERVICE_CLOSE_EGGTAG && gattService.getCharacteristic(ALERT_CHARACTERISTIC_UUID) != null) {
                            return gattService.getCharacteristic(ALERT_CHARACTERISTIC_UUID)
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Returns the first service, in list order, that carries the battery UUID, whatever the
     * service's own UUID. A null list, an empty list or no match gives null.
     */
    fun getBatteryCharacteristic(gattServices: List<BluetoothGattService>?): BluetoothGattCharacteristic? {
        gattServices?.let {
            if (it.isNotEmpty()) {
                for (gattService in it) {
                    if (gattService.getCharacteristic(BATTERY_CHARACTERISTICS_UUID) != null) {
                        return gattService.getCharacteristic(BATTERY_CHARACTERISTICS_UUID)
                    }
                }
            }
        }
        return null
    }

    /**
     * The when is exhaustive over AlertStatus, so a new enum value won't compile until it is given
     * a byte here. For example, DISABLED_EGGTAG yields [0x01] and ENABLED yields [0x02].
     */
    fun deviceAlertManager(status: AlertStatus): ByteArray {
        return when (status) {
            AlertStatus.DISABLED_EGGTAG -> byteArrayOf(0x01)
            AlertStatus.DISABLED_ITRACK -> byteArrayOf(0x00)
            AlertStatus.DENY -> byteArrayOf(0x03)
            AlertStatus.ENABLED -> byteArrayOf(0x02)
        }
    }

    /**
     * Returns a fresh one-element array on each call: true gives [0x01] and false gives [0x00].
     */
    fun needEnableCharacteristic(enable: Boolean): ByteArray {
        return if (enable) {
            byteArrayOf(0x01)
        } else {
            byteArrayOf(0x00)
        }
    }
}
