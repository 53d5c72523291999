package it.evrovik.android.connequ.utils

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.DialogFragment

object PermissionUtils {

    /**
     * Dialog that explains why location is needed and starts the permission request only on OK.
     */
    class RationaleDialog : DialogFragment() {
        companion object {
            private var locationPermissionRequest: ActivityResultLauncher<Array<String>>? = null
            fun newInstance(locationPermissionRequest: ActivityResultLauncher<Array<String>>?): RationaleDialog {
                // The launcher is kept in a companion field, so it is shared by every instance and
                // replaced by each newInstance call; a dialog recreated by the system still uses
                // the last one stored.
                Companion.locationPermissionRequest = locationPermissionRequest
                return RationaleDialog()
            }
        }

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
