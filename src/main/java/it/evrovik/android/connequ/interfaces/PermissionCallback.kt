/*
 * Reports the outcome of a permission request; only permissionGranted has no default body.
 */
package it.evrovik.android.connequ.interfaces

interface PermissionCallback {
    fun permissionGranted()
    fun permissionDenied() {}
    fun neverAskAgainClicked() {}
}
