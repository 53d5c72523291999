package it.evrovik.android.connequ.ui.details.device

import android.os.Bundle
import it.evrovik.android.connequ.base.BaseViewModel

/**
 * Holds the MAC address of the device opened from the home wallet.
 */
class DeviceDetailViewModel : BaseViewModel() {

    var macAddress: String? = null

    override fun bindData(arguments: Bundle) {
        // A bundle without mac_address leaves macAddress null.
        macAddress = arguments.getString("mac_address")
    }
}
