/*
 * Serializable record of a device's display and connection fields, whose equality and hash use
 * only the MAC address.
 */
package it.evrovik.android.connequ.model

import it.evrovik.android.connequ.ble.devices.helpers.DeviceType
import java.io.Serializable

data class Device(
    var title: String = "",
    var connect: Boolean = false,
    var subtitle: String = "",
    var macAddress: String = "",
    var distance: String = "",
    var batteryLevel: Int = 0,
    val type: DeviceType = DeviceType.SKELETON
) : Serializable {
    // Devices are identified by their MAC address only
    override fun equals(other: Any?): Boolean {
        // A null or a non-Device casts to null, so it is never equal.
        return this.macAddress == (other as? Device)?.macAddress
    }

    override fun hashCode(): Int {
        return this.macAddress.hashCode()
    }
}
