/*
 * Holds optional callback lambdas for connection and characteristic events. Each property starts
 * as null and can be reassigned at any time. A listener therefore receives only the events whose
 * lambda it has set.
 */
package it.evrovik.android.connequ.ble.service.ble_connection

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic

/**
 * A Collection of Callback lambdas which are invoked when a [BluetoothDevice]s [BluetoothGattCharacteristic] or
 * general connection state changes.
 */
class ConnectionEventListener {
    /**
     * The status is a Byte, so an Int status code must be narrowed before it is passed here.
     */
    var onDeviceFailure: ((gatt: BluetoothGatt, status: Byte) -> Unit)? = null
    var onConnectionSetupComplete: ((gatt: BluetoothGatt) -> Unit)? = null
    var onDisconnect: ((device: BluetoothDevice, lostSignal: Boolean) -> Unit)? = null
    var onCharacteristicRead: ((device: BluetoothDevice, characteristic: BluetoothGattCharacteristic) -> Unit)? = null
    var onCharacteristicWrite: ((device: BluetoothDevice, characteristic: BluetoothGattCharacteristic) -> Unit)? = null
    var onCharacteristicChanged: ((device: BluetoothDevice, characteristic: BluetoothGattCharacteristic) -> Unit)? = null
    /**
     * Identifies the device by a MAC address string, not by a BluetoothDevice or BluetoothGatt as
     * the other callbacks do.
     */
    var onReadRemoteRssi: ((rssi: Int, macAddress: String) -> Unit)? = null
}
