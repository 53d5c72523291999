/*
 * Checks that the service the manifest declares for MESSAGING_EVENT, when given a new token,
 * records one registration in the StandIns store. That registration carries the token, Build.MODEL
 * and Build.VERSION.RELEASE. The service class is looked up through the package manager rather
 * than named, so the test follows whichever class is declared.
 */
package it.evrovik.android.connequ.firebase

import android.content.Intent
import android.os.Build
import com.google.firebase.messaging.FirebaseMessagingService
import it.evrovik.android.connequ.Host
import it.evrovik.android.connequ.stubs.StandIns
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 17: the push token Firebase gives the app is registered on the news registry. */
@RunWith(RobolectricTestRunner::class)
class PushRegistrationTest {
    @After
    fun close() = Host.closeAll()

    @Test
    fun newTokenIsRegisteredWithPhoneModelAndOs() {
        StandIns.start()
        StandIns.reset()
        val app = RuntimeEnvironment.getApplication()
        // the service Firebase Messaging delivers its events to, as the manifest declares it
        val name = app.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
            .single().serviceInfo.name
        // The cast is unchecked. A declared class that is not a FirebaseMessagingService would
        // fail only where the built service is assigned, not here.
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.buildService(Class.forName(name) as Class<FirebaseMessagingService>).create().get()
        service.onNewToken("fcm-token-1")
        // Polled rather than read once, since the registration may arrive after onNewToken
        // returns. single() then also fails if the token was registered twice.
        assertTrue(Host.waitFor { StandIns.store.registrations.isNotEmpty() })
        val registration = StandIns.store.registrations.single()
        assertEquals("fcm-token-1", registration.pushToken)
        assertEquals(Build.MODEL, registration.deviceModel)
        assertEquals(Build.VERSION.RELEASE, registration.operatingSystem)
    }
}
