package it.evrovik.android.connequ.ble.service.helpers

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic

import it.evrovik.android.connequ.ble.devices.EggTag

object BLECharacteristicExtension {

    fun isReadable(characteristic: BluetoothGattCharacteristic): Boolean =
        containsProperty(characteristic, BluetoothGattCharacteristic.PROPERTY_READ)

    fun isWritable(characteristic: BluetoothGattCharacteristic): Boolean =
        containsProperty(characteristic, BluetoothGattCharacteristic.PROPERTY_WRITE)

    fun isWritableWithoutResponse(characteristic: BluetoothGattCharacteristic): Boolean =
        containsProperty(characteristic, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)

    /**
     * Tells the tag kind by its advertised name, compared ignoring case as the scan does; a device
     * with no name is not an EggTag.
     */
    @SuppressLint("MissingPermission")
    fun isEggTag(device: BluetoothDevice): Boolean =
        EggTag.deviceName.equals(device.name, ignoreCase = true)

    /**
     * Infix and binds tighter than !=, so this reads (properties and property) != 0. For example,
     * properties 0x0A with PROPERTY_WRITE 0x08 gives 0x08, which is true.
     */
    private fun containsProperty(characteristic: BluetoothGattCharacteristic, property: Int): Boolean =
        characteristic.properties and property != 0
}
