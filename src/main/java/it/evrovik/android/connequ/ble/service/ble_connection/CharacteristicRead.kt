package it.evrovik.android.connequ.ble.service.ble_connection

import android.bluetooth.BluetoothDevice
import java.util.UUID

/**
 * Downstream operation to request a characteristic read from a device connected to a GATT server.
 */
data class CharacteristicRead(override val device: BluetoothDevice, val serviceUuid: UUID, val characteristicUuid: UUID) : BleOperationType()
