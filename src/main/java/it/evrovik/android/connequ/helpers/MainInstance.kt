/*
 * Keeps a global reference to the running MainActivity and uses it to stop the BLE service. If the
 * service reports itself bound, the flag is cleared and the activity unbinds, then the service is
 * stopped. localInstance must be set first, since getInstance throws on null.
 */
package it.evrovik.android.connequ.helpers

import android.content.Intent
import it.evrovik.android.connequ.MainActivity
import it.evrovik.android.connequ.ble.service.BLEService
import timber.log.Timber

object MainInstance {
    var localInstance: MainActivity? = null

    fun getInstance(): MainActivity {
        return localInstance!!
    }

    fun stopService() {
        val serviceIntent = Intent(getInstance(), BLEService::class.java)
        val activity = getInstance()

        if (BLEService.instance?.isBleServiceBound == true) {
            BLEService.instance?.let {
                it.isBleServiceBound = false
            }
            // A failed unbind is only logged, and stopService still runs.
            try {
                activity.unbindService(activity.bleServiceConnection)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
        activity.stopService(serviceIntent)
    }
}
