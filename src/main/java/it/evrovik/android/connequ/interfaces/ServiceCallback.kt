/*
 * Listener for service connect and disconnect events; both methods must be implemented.
 */
package it.evrovik.android.connequ.interfaces

interface ServiceCallback {

    fun onServiceConnected()
    fun onServiceDisconnected()

}
