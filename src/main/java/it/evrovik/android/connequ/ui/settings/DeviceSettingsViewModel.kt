/*
 * Reads the Device passed under the "device_select" argument key, using the typed getSerializable
 * on API 33 and later and an unchecked-safe cast before, leaving null otherwise.
 */
package it.evrovik.android.connequ.ui.settings

import android.os.Build
import android.os.Bundle

import it.evrovik.android.connequ.base.BaseViewModel
import it.evrovik.android.connequ.model.Device

class DeviceSettingsViewModel : BaseViewModel() {
    var device: Device? = null

    override fun bindData(arguments: Bundle) {
        device = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arguments.getSerializable(
            "device_select",
            Device::class.java
        ) else arguments.getSerializable("device_select") as? Device
    }
}
