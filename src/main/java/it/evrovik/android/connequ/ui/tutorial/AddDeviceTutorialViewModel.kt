/*
 * Reads the selected DeviceModel from the arguments under "device_select". It uses the typed
 * getSerializable on API 33 and up and a cast before that. A missing or wrongly typed value leaves
 * it null.
 */
package it.evrovik.android.connequ.ui.tutorial

import android.os.Build
import android.os.Bundle

import it.evrovik.android.connequ.base.BaseViewModel
import it.evrovik.android.connequ.model.DeviceModel

class AddDeviceTutorialViewModel : BaseViewModel() {

    var deviceModel: DeviceModel? = null

    override fun bindData(arguments: Bundle) {
        deviceModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getSerializable("device_select", DeviceModel::class.java)
        } else {
            arguments.getSerializable("device_select") as? DeviceModel
        }
    }
}
