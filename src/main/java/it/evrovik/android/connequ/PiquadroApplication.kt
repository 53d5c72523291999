/*
 * Application class that keeps a static reference to itself, so a context can be reached from
 * anywhere. It also offers a Play services availability check that can prompt the user to resolve
 * the problem.
 */
package it.evrovik.android.connequ

import android.app.Activity
import android.app.Application
import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import timber.log.Timber

class PiquadroApplication : Application() {

    /**
     * Runs during construction, before onCreate, so the static reference exists as soon as the
     * process creates the application.
     */
    init {
        instance = this
    }

    companion object {
        var instance: PiquadroApplication? = null
        fun applicationContext() : Context {
            // Throws a null pointer exception if called before the application object has been
            // constructed.
            return instance!!.applicationContext
        }

        const val PLAY_SERVICES_RESOLUTION_REQUEST = 9000
    }
    override fun onCreate() {
        super.onCreate()
    }

    /**
     * Returns true only on SUCCESS and false for every other result, even when a resolution dialog
     * was shown; the dialog appears only if the context is an activity that is not finishing.
     */
    fun checkPlayServices(c: Context): Boolean {
        val googleApiAvailability: GoogleApiAvailability = GoogleApiAvailability.getInstance()
        val resultCode = googleApiAvailability.isGooglePlayServicesAvailable(c)
        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                if(c is Activity) {
                    if(!c.isFinishing) {
                        val dialog = googleApiAvailability.getErrorDialog(c, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST)
                        dialog?.show()
                    }
                }
            } else {
                Timber.e("This device is not supported.")
            }
            return false
        }
        return true
    }

}
