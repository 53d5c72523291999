/*
 * Serializable record whose data-class equality compares image, title, MAC address and type.
 */
package it.evrovik.android.connequ.model

import it.evrovik.android.connequ.ble.devices.helpers.DeviceType
import java.io.Serializable

data class DeviceModel(
    val image: Int,
    val title: String,
    var macAddress: String = "",
    val type: DeviceType
): Serializable
