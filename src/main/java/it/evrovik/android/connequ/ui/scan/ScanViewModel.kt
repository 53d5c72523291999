/*
 * Reads the device model from the navigation arguments and maps its type to the device name that
 * the scan fragment searches for.
 */
package it.evrovik.android.connequ.ui.scan

import android.os.Build
import android.os.Bundle
import it.evrovik.android.connequ.base.BaseViewModel
import it.evrovik.android.connequ.ble.devices.EggTag
import it.evrovik.android.connequ.ble.devices.helpers.DeviceType
import it.evrovik.android.connequ.ble.devices.iTrack
import it.evrovik.android.connequ.model.DeviceModel

class ScanViewModel : BaseViewModel() {


    var deviceModel: DeviceModel? = null


    val deviceName: String
        get() = when (deviceModel?.type) {
            DeviceType.EGGTAG -> EggTag.deviceName
            DeviceType.ITRACK -> iTrack.deviceName
            DeviceType.ILCK -> iTrack.deviceName
            else -> ""
        }



    /**
     * A missing key or a wrong type leaves deviceModel null on either API path.
     */
    override fun bindData(arguments: Bundle) {
        deviceModel =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments.getSerializable("device_select", DeviceModel::class.java)
            } else {
                arguments.getSerializable("device_select") as? DeviceModel
            }
    }


}
