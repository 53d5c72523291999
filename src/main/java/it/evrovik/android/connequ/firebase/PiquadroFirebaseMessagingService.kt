package it.evrovik.android.connequ.firebase

import com.google.firebase.messaging.FirebaseMessagingService
import it.evrovik.android.connequ.model.NewsBodyRequest
import it.evrovik.android.connequ.network.NetworkRepository
import it.evrovik.android.connequ.utils.Utils

/**
 * Receives the phone's push token from Firebase Messaging and registers it, with the phone's model
 * and OS version, on the news registry.
 */
class PiquadroFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Runs for every token Firebase issues, so each replacement token is registered again.
        NetworkRepository.getInstance().addDevice(NewsBodyRequest(token, Utils.getDeviceModel(), Utils.getDeviceSo()))
    }
}
