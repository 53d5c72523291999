/*
 * Describes one queued write: target device, service, characteristic, write type and payload
 * bytes. equals and hashCode are overridden because a data class compares a ByteArray by
 * reference. Without the override, two writes carrying identical bytes would never be equal.
 */
package it.evrovik.android.connequ.ble.service.ble_connection

import android.bluetooth.BluetoothDevice
import java.util.Arrays
import java.util.UUID

/**
 * Downstream operation to write to a specific [characteristicUuid] on the provided [device].
 */
data class CharacteristicWrite(override val device: BluetoothDevice, val serviceUuid: UUID, val characteristicUuid: UUID, val writeType: Int, val payload: ByteArray) : BleOperationType() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as CharacteristicWrite

        if (device != other.device) return false
        if (serviceUuid != other.serviceUuid) return false
        if (characteristicUuid != other.characteristicUuid) return false
        if (writeType != other.writeType) return false
        // Compares payloads element by element, so [0x01] equals a separate [0x01] array.
        if (!Arrays.equals(payload, other.payload)) return false

        return true
    }

    /**
     * serviceUuid is left out of the hash. Equal objects still hash alike, but writes that differ
     * only in service collide.
     */
    override fun hashCode(): Int {
        var result = device.hashCode()
        result = 31 * result + characteristicUuid.hashCode()
        result = 31 * result + writeType
        result = 31 * result + Arrays.hashCode(payload)
        return result
    }
}
