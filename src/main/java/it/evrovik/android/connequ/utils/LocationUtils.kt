package it.evrovik.android.connequ.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import androidx.core.content.ContextCompat

import it.evrovik.android.connequ.ble.service.ble_connection.ConnectionManager
import it.evrovik.android.connequ.model.Location

/**
 * Records the phone's position, from the GPS provider of Android's LocationManager, as the last
 * position of every device connected at that moment (SharedPreferencesManager.saveDeviceLocation).
 */
object LocationUtils {

    // A new position is recorded at most once a minute and only after moving this far.
    private const val MIN_TIME_MS = 60_000L
    private const val MIN_DISTANCE_M = 50f

    private var locationManager: LocationManager? = null
    private var sharedPref: SharedPreferencesManager? = null

    /**
     * Called on the main thread, the looper passed to requestLocationUpdates.
     */
    private val locationListener = object : LocationListener {
        override fun onLocationChanged(location: android.location.Location) {
            // Stamped with the phone's clock when the update is handled, not the fix time of
            // location.
            val position = Location(location.latitude, location.longitude, System.currentTimeMillis())
            // Every connected device gets the same position; with no device connected the position
            // is dropped.
            ConnectionManager.deviceGattMap.keys.forEach { device ->
                sharedPref?.saveDeviceLocation(device.address, position)
            }
        }

        // Abstract before Android 11, so they are implemented here.
        override fun onProviderEnabled(provider: String) {}
        override fun onProviderDisabled(provider: String) {}
        @Deprecated("Deprecated in Java")
        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
    }

    /**
     * Starts the updates, or keeps them going when they already run. Nothing starts without a
     * location permission.
     */
    @SuppressLint("MissingPermission")
    fun trackLocation(context: Context) {
        val fineGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val coarseGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        // Either permission lets tracking go on; with neither it returns before any state changes.
        if (!fineGranted && !coarseGranted) return

        // The application context is kept so the stored manager and preferences hold no activity.
        val appContext = context.applicationContext
        sharedPref = SharedPreferencesManager(appContext)
        val manager = appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        locationManager = manager
        // Asking again with the same listener replaces the earlier request.
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_MS, MIN_DISTANCE_M, locationListener, Looper.getMainLooper())
    }

    fun stopTrackLocation() {
        // With no tracking started locationManager is null and this only clears it.
        locationManager?.removeUpdates(locationListener)
        locationManager = null
    }
}
