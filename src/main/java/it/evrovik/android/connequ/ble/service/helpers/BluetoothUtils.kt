/*
 * Checks whether Bluetooth and GPS location are on, and starts the system requests or screens that
 * turn them on. The checks read system services from a Context. The requests go through
 * ActivityResultLauncher instances registered by the caller, and nothing is launched when a
 * launcher is null. The location-settings helper first shows a dialog whose message depends on the
 * default locale, and opens settings only from that dialog.
 */
package it.evrovik.android.connequ.ble.service.helpers

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings

import androidx.activity.result.ActivityResultLauncher

import it.evrovik.android.connequ.helpers.MainInstance
import it.evrovik.android.connequ.utils.DialogUtils

import java.util.Locale

import kotlin.jvm.JvmStatic

object BluetoothUtils {

    @JvmStatic
    fun getBluetoothAdapter(context: Context?): BluetoothAdapter? {
        // The as? cast gives null for a null context or a non-BluetoothManager service, so callers
        // get a null adapter rather than an exception.
        val bluetoothManager = context?.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        return bluetoothManager?.getAdapter()
    }

    @JvmStatic
    fun isBluetoothEnabled(context: Context?): Boolean {
        val bluetoothAdapter = getBluetoothAdapter(context)
        // A missing adapter counts as disabled.
        return bluetoothAdapter?.isEnabled ?: false
    }

    fun isLocationEnabled(context: Context?): Boolean {
        // Unlike the Bluetooth helpers, the !! makes a null context throw NullPointerException
        // here.
        val lm = context!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        var gpsEnabled = false

        try {
            // Only the GPS provider is checked. An exception from this query leaves the result
            // false.
            gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (ex: Exception) {
        }
        return gpsEnabled
    }

    @JvmStatic
    fun turnOnBluetoothIntent(activityLauncher: ActivityResultLauncher<Intent>?) {
        val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        activityLauncher?.launch(enableBtIntent)
    }

    fun turnOnPositionIntentWithDialog(activityLauncher: ActivityResultLauncher<Intent>?){
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        var message = "Access to location is disabled. The app's features require access to your location.\n" +
                "Please go to settings to enable geolocation."

        // Italian and Korean get their own text. Any other language keeps the English message.
        if(Locale.getDefault().language == Locale.ITALIAN.language){
            message = "L'accesso alla posizione è disabilitato, le funzionalità dell'app richiedono l'accesso alla posizione.\nVai sulle impostazioni per attivare la geolocalizzazione."
        }else if(Locale.getDefault().language == Locale.KOREA.language){
            message = "위치 접속이 비활성화되었습니다. 앱의 기능은 위치 접속이 필요합니다.\n설정에서 위치추적을 활성화해주세요."
        }
        // Requires a MainActivity in MainInstance, otherwise getInstance() throws. The
        // settings screen opens only from the positive button, and only if a launcher was given.
        DialogUtils.showDialog(MainInstance.getInstance(),
            "Bagline",
            message,
            positiveListener = { dialog, _ ->
                activityLauncher?.launch(intent)
                dialog.cancel()
            })
    }

    fun turnOnPositionIntent(locationPermissionRequest: ActivityResultLauncher<Array<String>>?) {
        // Fine and coarse location are requested together. The grant result arrives in the
        // launcher's registered callback.
        locationPermissionRequest?.launch(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        )
    }
}
