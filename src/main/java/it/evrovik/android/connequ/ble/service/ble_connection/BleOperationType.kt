package it.evrovik.android.connequ.ble.service.ble_connection

import android.bluetooth.BluetoothDevice

/**
 * Base class for an operation on a BluetoothDevice.
 * An operation might be [Connect], [Disconnect] etc.
 */
sealed class BleOperationType {
    /**
     * Every operation targets one device, which subclasses must supply.
     */
    abstract val device: BluetoothDevice
}
