package it.evrovik.android.connequ.ui.home

import android.content.Context
import android.os.Bundle
import it.evrovik.android.connequ.base.BaseViewModel
import it.evrovik.android.connequ.ble.devices.helpers.DeviceType
import it.evrovik.android.connequ.model.Device
import it.evrovik.android.connequ.utils.Utils

/**
 * ViewModel class per screen principale
 */
class HomeViewModel : BaseViewModel() {

    /**
     * Sostituisce la lista dei devices con quelli dello store
     *
     * @param storeDevices lista di devices dello store
     */
    fun updateUserDevices(storeDevices: List<Device>) {

        // The list is rebuilt from scratch, so repeated calls do not duplicate store devices.
        devices.clear()
        // Add Store Devices
        devices.addAll(storeDevices)

        // Add device Fake + sempre in fondo alla lista
        devices.add(Device())
    }

    /**
     * Aggiorna la distanza di un device conosciuto
     *
     * @param context context dell'app
     * @param macAddress macAddress del device
     * @param distance distanza rilevata in dBM
     */
    fun updateDeviceDistance(context: Context, macAddress: String, distance: Int) {
        // MAC addresses are compared ignoring case; an unknown address is ignored and only the
        // first match is updated.
        devices.firstOrNull { it.macAddress.equals(macAddress, true)  }?.apply {
            this.distance = Utils.getDistance(context, distance)
        }
    }

    fun getMacAddress(): List<String> {
        val macAddresses = arrayListOf<String>()
        // Duplicates by MAC address are dropped first; the first occurrence's type decides whether
        // that address is skipped as SKELETON.
        for (device in devices.distinctBy {
            it.macAddress
        }) {
            // Extract Skeleton
            if (device.type == DeviceType.SKELETON) continue
            macAddresses.add(device.macAddress)
        }
        return macAddresses
    }

    override fun bindData(arguments: Bundle) {}
}
