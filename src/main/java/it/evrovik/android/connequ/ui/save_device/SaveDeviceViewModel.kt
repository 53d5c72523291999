/*
 * Holds the Device that the save screen edits, read as a Serializable from the "device_select"
 * argument.
 */
package it.evrovik.android.connequ.ui.save_device

import android.os.Build
import android.os.Bundle
import it.evrovik.android.connequ.base.BaseViewModel
import it.evrovik.android.connequ.model.Device

class SaveDeviceViewModel : BaseViewModel() {
    var device: Device? = null

    override fun bindData(arguments: Bundle) {
        // Retrieving Serializable data
        device = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getSerializable("device_select", Device::class.java)
        } else{
            @Suppress("DEPRECATION")
            arguments.getSerializable("device_select") as? Device
        }
    }
}
