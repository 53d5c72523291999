/*
 * Reads the selected device from the screen's arguments under device_select. The map reads it
 * through device, which stays null when the key is missing or holds another type.
 */
package it.evrovik.android.connequ.ui.map

import android.os.Build
import android.os.Bundle
import it.evrovik.android.connequ.base.BaseViewModel
import it.evrovik.android.connequ.model.Device

/**
 * Holds the device whose stored positions the map shows.
 */
class MapViewModel : BaseViewModel() {
    var device: Device? = null

    override fun bindData(arguments: Bundle) {
        // From Android 13 the typed getSerializable is used, and older versions use the deprecated
        // untyped call with a safe cast.
        device = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getSerializable("device_select", Device::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getSerializable("device_select") as? Device
        }
    }
}
