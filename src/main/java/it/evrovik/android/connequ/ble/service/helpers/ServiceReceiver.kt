/*
 * Turns broadcast intents into calls on an optional view model. onReceive reads every known extra,
 * then the when runs only the first matching case, in this order: error, found, disconnected, then
 * RSSI, battery, sound and firmware. The last four also need a mac address. With a null view model
 * the intent is read and nothing happens.
 */
package it.evrovik.android.connequ.ble.service.helpers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import it.evrovik.android.connequ.base.BaseViewModel

class ServiceReceiver (private val viewModel: BaseViewModel?): BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.run {
            val error = intent.getStringExtra("device_not_found")
            val deviceFound = intent.getStringExtra("device_found")
            val deviceDisconnected = intent.getStringExtra("device_disconnect")
            val deviceMac = intent.getStringExtra("mac_address")
            // The defaults, 0 for RSSI and -1 for the rest, mean the extra is absent, so an RSSI
            // of exactly 0 is treated as missing.
            val distance = intent.getIntExtra("device_rssi", 0)
            val deviceBatteryValue = intent.getIntExtra("battery_level", -1)
            val deviceSoundValue = intent.getIntExtra("sound_enabled", -1)
            val deviceFirmware = intent.getIntExtra("firmware_value", -1)

            when {
                // Check error
                !error.isNullOrEmpty() -> {
                    // The literal "isEmpty" stands for an empty error, since an empty extra would
                    // not pass the isNullOrEmpty check above.
                    if (error == "isEmpty") {
                        viewModel?.setError("")
                    } else {
                        viewModel?.setError(error)
                    }
                }
                !deviceFound.isNullOrEmpty() -> {
                    // A single device goes in as a one-element list. The flag is true for found
                    // and false for disconnected below.
                    viewModel?.updateCondition(mutableListOf(deviceFound), true)
                }
                !deviceDisconnected.isNullOrEmpty() -> {
                    viewModel?.updateCondition(mutableListOf(deviceDisconnected), false)
                }
                // check RSSI
                !deviceMac.isNullOrEmpty() && distance != 0 -> {
                    // The branches are exclusive, so an intent carrying both RSSI and battery
                    // extras updates only the distance.
                    viewModel?.updateDistance(deviceMac, distance)
                }
                // check battery
                !deviceMac.isNullOrEmpty() && deviceBatteryValue != -1 -> {
                    viewModel?.updateBatteryLevel(deviceMac, deviceBatteryValue)
                }
                // check sound enablement
                !deviceMac.isNullOrEmpty() && deviceSoundValue != -1 -> {
                    // true only for values other than 0 and 1
                    viewModel?.updateDeviceSoundEnabled(deviceMac,  deviceSoundValue != 1 && deviceSoundValue != 0)
                }
                // check firmware version
                !deviceMac.isNullOrEmpty() && deviceFirmware != -1 -> {
                    // 1 -> available, 0 -> not available
                    viewModel?.updateFirmware(deviceMac,  deviceFirmware == 1)
                }


            }
        }
    }
}
