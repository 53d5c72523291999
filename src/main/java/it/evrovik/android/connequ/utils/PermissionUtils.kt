/*
 * Shows an alert asking the user to allow location access. On OK it launches a request for both
 * fine and coarse location through the launcher given to newInstance, which delivers the result to
 * whoever registered that launcher. Cancel only closes the dialog.
 */
package it.evrovik.android.connequ.utils

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.DialogFragment

object PermissionUtils {

    class RationaleDialog : DialogFragment() {
        // Each dialog keeps its own launcher; a dialog the system re-creates has none, and its OK
        // then only closes it.
        private var locationPermissionRequest: ActivityResultLauncher<Array<String>>? = null

        companion object {
            /**
             * The launcher is set on the new instance directly rather than through fragment
             * arguments, so callers should build the dialog here and not with the bare
             * constructor.
             */
            fun newInstance(locationPermissionRequest: ActivityResultLauncher<Array<String>>?): RationaleDialog {
                return RationaleDialog().also { it.locationPermissionRequest = locationPermissionRequest }
            }
        }

        /**
         * activity is cast to Context, so this only works while the fragment is attached to an
         * activity.
         */
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(activity as Context)
            .setTitle("Piquadro")
            .setMessage("Consenti all'app di accedere alla posizione")
            .setPositiveButton(android.R.string.ok) { _, _ ->
                locationPermissionRequest?.launch(
                    arrayOf(
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION"
                    )
                )
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}
