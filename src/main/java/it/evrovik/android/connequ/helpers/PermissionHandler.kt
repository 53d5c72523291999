/*
 * Requests only the runtime permissions not yet granted and reports the outcome through one shared
 * callback. requestPermissions stores the callback, then either reports success at once or asks
 * the system. multipleRequest turns grant results into permissionGranted or permissionDenied on
 * that stored callback. The callback and pending list are single shared fields, so a second
 * request replaces the first one's callback.
 */
package it.evrovik.android.connequ.helpers

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import it.evrovik.android.connequ.interfaces.PermissionCallback

object PermissionHandler {

    object Permission {
        const val REQUEST_PERMISSION = 1111
        const val NEEDED_PERMISSIONS = 2222
        const val REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 153
    }

    var permissionCallback: PermissionCallback? = null
    private val permissionsNeed = mutableListOf<String>()

    fun requestPermissions(context: Context, permissions: Array<out String>, callback: PermissionCallback) {
        permissionsNeed.clear()
        permissionCallback = callback
        for (permission in permissions) {
            if (ActivityCompat.checkSelfPermission(
                    context,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            )
                permissionsNeed.add(permission)
        }
        // If permissions are missing but context is not an Activity, nothing is requested and the
        // callback is never called.
        if (permissionsNeed.size > 0) (context as? Activity)?.run {
            requestNeededPermission(this, permissionsNeed)
        }
        else permissionCallback?.permissionGranted()
    }

    fun multipleRequest(grantResults: IntArray): Boolean {
        // An empty result array counts as denied. For example [GRANTED, DENIED] makes all() false,
        // which calls permissionDenied and returns false.
        return if (grantResults.isNotEmpty()) {
            val isPermissionsGranted = grantResults.all {
                it == PackageManager.PERMISSION_GRANTED
            }
            isPermissionsGranted.let {
                if (isPermissionsGranted)
                    permissionCallback?.permissionGranted()
                else permissionCallback?.permissionDenied()
            }
            isPermissionsGranted
        } else{
            permissionCallback?.permissionDenied()
            false
        }
    }

    private fun requestNeededPermission(activity: Activity, permissionsNeed: MutableList<String>) {
        // Results come back with request code NEEDED_PERMISSIONS (2222).
        ActivityCompat.requestPermissions(activity, permissionsNeed.toTypedArray(), Permission.NEEDED_PERMISSIONS)
    }

}
