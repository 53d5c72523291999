/*
 * Listens for Bluetooth adapter state broadcasts and, when the adapter starts turning off, asks
 * the optional view model to update the "all" condition to false. Every other action or state is
 * ignored.
 */
package it.evrovik.android.connequ.ble.service.helpers

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import it.evrovik.android.connequ.base.BaseViewModel

class BluetoothReceiver : BroadcastReceiver {
    private var viewModel: BaseViewModel? = null
    constructor()
    /**
     * Without a view model, the receiver still runs but does nothing on turn-off.
     */
    constructor(viewModel: BaseViewModel?) : this() {
        this.viewModel = viewModel
    }
    override fun onReceive(context: Context?, intent: Intent) {
        if (BluetoothAdapter.ACTION_STATE_CHANGED == intent.action) {
            val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
            when (state) {
                BluetoothAdapter.STATE_TURNING_OFF -> {
                    viewModel?.updateCondition(mutableListOf("all"),false)
                }
            }
        }
    }
}
