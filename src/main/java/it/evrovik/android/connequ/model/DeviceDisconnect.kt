/*
 * Serializable record of a device's disconnection timestamps, identified like Device by MAC
 * address alone.
 */
package it.evrovik.android.connequ.model

import java.io.Serializable

data class DeviceDisconnect(
    var title: String = "",
    var subtitle: String = "",
    var macAddress: String = "",
    val timestamp: MutableList<Long> = mutableListOf()
): Serializable{
    // Identified by MAC address only
    override fun equals(other: Any?): Boolean {
        // Records with the same MAC but different timestamp lists compare equal.
        return this.macAddress == (other as? DeviceDisconnect)?.macAddress
    }

    override fun hashCode(): Int {
        return this.macAddress.hashCode()
    }
}
