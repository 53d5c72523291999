/*
 * Connect operation that pairs the target device with an Android Context.
 */
package it.evrovik.android.connequ.ble.service.ble_connection

import android.bluetooth.BluetoothDevice
import android.content.Context

data class Connect(override val device: BluetoothDevice, val context: Context) : BleOperationType()
