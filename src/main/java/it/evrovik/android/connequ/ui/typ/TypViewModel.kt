/*
 * Holds the outcome code and the selected device model passed to the connection result screen, and
 * turns that model into a Device for saving. bindData must run first, because until then mSuccess
 * is 0 and deviceModel is null, so getDevice returns an empty Device.
 */
package it.evrovik.android.connequ.ui.typ

import android.os.Build
import android.os.Bundle
import it.evrovik.android.connequ.base.BaseViewModel
import it.evrovik.android.connequ.ble.devices.helpers.DeviceType
import it.evrovik.android.connequ.model.Device
import it.evrovik.android.connequ.model.DeviceModel

class TypViewModel : BaseViewModel() {

    /**
     * Defaults to 0 when the "extra_success" key is absent; the fragment acts only on 1 and 2.
     */
    var mSuccess: Int = 0
    var deviceModel: DeviceModel? = null

    override fun bindData(arguments: Bundle) {
        mSuccess = arguments.getInt("extra_success", 0)

        // get data DeviceModel
        deviceModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The typed getSerializable overload exists only from API 33; older releases use the
            // untyped call with a safe cast, which gives null for a value of another type.
            arguments.getSerializable("device_select", DeviceModel::class.java)
        } else {
            arguments.getSerializable("device_select") as? DeviceModel
        }
    }

    /**
     * Return object[Device]
     */
    fun getDevice(): Device {
        // A null or unlisted type falls to else and gives a default Device; a missing title or MAC
        // address becomes an empty string.
        val deviceType = deviceModel?.type
        val title = deviceModel?.title ?: ""

        val macAddress = deviceModel?.macAddress ?: ""

        // In each listed branch the MAC address fills both the third and fourth arguments and the
        // second is false; the branches differ only in type.
        return when (deviceType) {
            DeviceType.ITRACK -> {
                Device(
                    title,
                    false,
                    macAddress,
                    macAddress,
                    "",
                    type = DeviceType.ITRACK
                )
            }
            DeviceType.EGGTAG -> {
                Device(
                    title,
                    false,
                    macAddress,
                    macAddress,
                    "",
                    type = DeviceType.EGGTAG
                )
            }

            DeviceType.ILCK -> {
                Device(
                    title,
                    false,
                    macAddress,
                    macAddress,
                    "",
                    type = DeviceType.ILCK
                )
            }

            else -> Device()
        }
    }
}
