package it.evrovik.android.connequ.ble.service.ble_connection

import android.bluetooth.BluetoothDevice

/**
 * Downstream operation to disconnect from the provided [device].
 *
 * @param lostSignal indicates whether the connection loss is expected or not
 *                   (i.e. manual disconnection or a direct signal loss)
 */
data class Disconnect(override val device: BluetoothDevice, val lostSignal: Boolean = false) : BleOperationType() {
    /**
     * Combines the device hash with 1 or 0 for lostSignal. This keeps hashes in line with the
     * generated equals, which compares both fields.
     */
    override fun hashCode(): Int {
        var result = device.hashCode()
        result = 31 * result + if (lostSignal) 1 else 0
        return result
    }
}
