/*
 * Hosts the bottom-navigation screens and ties together Bluetooth service binding, the result
 * launchers for settings and permissions, the news topic subscription and notification handling.
 * onCreate inflates the layout, wires the nav controller, registers the launchers, syncs the
 * messaging topic with the system language and then forwards the launch intent, so notification
 * extras are handled once the nav graph exists. The service connection publishes or clears the
 * bound service in a static holder and then notifies the shared callback. Notification intents
 * that arrive later go through onNewIntent into the same extra parsing.
 */
package it.evrovik.android.connequ

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.Navigation
import androidx.navigation.findNavController
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.FirebaseMessaging
import it.evrovik.android.connequ.ble.service.BLEService
import it.evrovik.android.connequ.databinding.ActivityMainBinding
import it.evrovik.android.connequ.helpers.MainInstance
import it.evrovik.android.connequ.helpers.ServiceHandler
import it.evrovik.android.connequ.utils.DialogUtils
import it.evrovik.android.connequ.utils.SharedPreferencesManager
import java.util.Locale
import timber.log.Timber

class MainActivity : AppCompatActivity() {

    /**
     * Nullable and public; it is set only in onCreate, so anything that reads it before then sees
     * null.
     */
    var binding: ActivityMainBinding? = null
    private var bleService: BLEService? = null
    /**
     * The three launchers below stay null until onCreate registers them; their callbacks only log
     * the result code or which permissions were granted.
     */
    var launchTurnOnBluetoothIntent: ActivityResultLauncher<Intent>? = null
    var launchTurnOnPositionIntent: ActivityResultLauncher<Intent>? = null
    var locationPermissionRequest: ActivityResultLauncher<Array<String>>? = null
    private var bleStopForce: Boolean = false
    fun isBleStopForce(): Boolean = bleStopForce
    fun setBleStopForce(value: Boolean) { bleStopForce = value }

    //region VARIABLES

    val bleServiceConnection = object : ServiceConnection {
        // Casts the binder to the service's own binder type, so binding this connection to any
        // other service fails with a class cast error; the static reference is set before the
        // callback fires, so listeners can read it.
        override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
            bleService = (service as BLEService.BLEBinder).service
            bleService?.isBleServiceBound = true
            BLEService.localInstance = bleService
            ServiceHandler.serviceCallback?.onServiceConnected()
        }

        // Called when the connection to the service is lost, not on unbind; the flag is cleared on
        // the old instance before the reference is dropped, because once the field is null the
        // call on it would be skipped.
        override fun onServiceDisconnected(arg0: ComponentName?) {
            bleService?.isBleServiceBound = false
            BLEService.localInstance = null
            bleService = null
            ServiceHandler.serviceCallback?.onServiceDisconnected()
        }
    }

    //endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Publishes this activity to a static holder before anything else, so code run from here
        // on can reach it.
        MainInstance.localInstance = this

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        val navView: BottomNavigationView? = binding?.navView

        // Depends on setContentView having run, since the nav host fragment comes from the
        // inflated layout.
        val navController = findNavController(R.id.nav_host_fragment_activity_main)
        if (navView != null) {
            NavigationUI.setupWithNavController(navView, navController, false)
        }

        // Result launchers must be registered before the activity reaches STARTED, which is why
        // all of them are created here rather than when they are needed.
        registerTurnOnBluetoothActivity()
        registerTurnOnPositionActivity()
        registerPosition()
        registerTopicFirebase()
        // A notification can launch the activity directly, and onNewIntent is not called for the
        // launching intent, so it is forwarded by hand; a re-created activity has handled it already.
        if(intent!=null && savedInstanceState == null) {
            // Runs last, so the nav controller that news notifications navigate with is already
            // set up.
            onNewIntent(intent)
        }
    }

    private fun registerTurnOnBluetoothActivity() {
        launchTurnOnBluetoothIntent =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                Timber.i("Result Permission BLE: ${result.resultCode}")
            }
    }

    private fun registerTurnOnPositionActivity() {
        launchTurnOnPositionIntent =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                Timber.i("Result Permission POSITION: ${result.resultCode}")
            }
    }

    private fun registerPosition() {
        locationPermissionRequest = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            when {
                // Checked first, so when both permissions are granted only the precise branch
                // runs; a missing key counts as denied.
                permissions.getOrDefault(Manifest.permission.ACCESS_FINE_LOCATION, false) -> {
                    // Precise location access granted.
                    Timber.i("Precise location access granted.")
                }
                permissions.getOrDefault(Manifest.permission.ACCESS_COARSE_LOCATION, false) -> {
                    // Only approximate location access granted.
                    Timber.i("Only approximate location access granted.")
                }
                else -> {
                    // No location access granted.
                    Timber.i("No location access granted.")
                }
            }
        }
    }

    private fun registerTopicFirebase() {
        // Acts only when the stored language differs from the current system one, so an unchanged
        // language makes no messaging calls.
        val sp = SharedPreferencesManager(PiquadroApplication.applicationContext())
        val valLang = sp.getSystemLanguage()
        if (valLang != Locale.getDefault().language) {
            // Maps the system language onto the three supported topics; any other language, for
            // example fr, falls back to en.
            val lang = if (Locale.getDefault().language == Locale.ITALIAN.language)
                Locale.ITALIAN.language
            else if (Locale.getDefault().language == Locale.KOREA.language) {
                Locale.KOREA.language
            } else {
                Locale.ENGLISH.language
            }
            // Leave every language news topic, then join the one for the system language
            FirebaseMessaging.getInstance().unsubscribeFromTopic("news_" + Locale.ITALIAN.language)
                .addOnSuccessListener {
                    Timber.d("FirebaseMessaging: Successfully unsubscribed from topic news_it")
                }.addOnFailureListener { e ->
                    Timber.e("FirebaseMessaging: Failed unsubscribed from topic news_it = ${e.message}")
                }
            FirebaseMessaging.getInstance().unsubscribeFromTopic("news_" + Locale.ENGLISH.language)
                .addOnSuccessListener {
                    Timber.d("FirebaseMessaging: Successfully unsubscribed from topic news_en")
                }.addOnFailureListener { e ->
                    Timber.e("FirebaseMessaging: Failed unsubscribed from topic news_en = ${e.message}")
                }
            FirebaseMessaging.getInstance().unsubscribeFromTopic("news_" + Locale.KOREA.language)
                .addOnSuccessListener {
                    Timber.d("FirebaseMessaging: Successfully unsubscribed from topic news_ko")
                }.addOnFailureListener { e ->
                    Timber.e("FirebaseMessaging: Failed unsubscribed from topic news_ko = ${e.message}")
                }
            // Each call returns its own task and none waits for another, so the unsubscribe and
            // subscribe requests are sent without any ordering between them; the listeners only
            // log the outcome.
            FirebaseMessaging.getInstance().subscribeToTopic("news_$lang").addOnSuccessListener {
                Timber.d("FirebaseMessaging: Successfully subscribed to topic news_$lang")
            }.addOnFailureListener { e ->
                Timber.e("FirebaseMessaging: Failed to subscribe to topic ${e.message}")
            }
            // Stores the raw system language, not the mapped one, and does so at once: after a
            // switch to fr, news_en is joined and fr is saved, so the next launch matches and
            // skips this block, and a failed request is not sent again until the language changes.
            val systemLang = Locale.getDefault().language
            sp.setSystemLanguage(systemLang)
        }
    }

    private fun processIntent(intent: Intent?) {
        // A missing intent, a missing extra or an unknown type falls through and does nothing.
        when(intent?.getStringExtra("notification_type")) {
            "notification_type_news" -> {
                // -1 is the default when the id extra is absent, and such intents are ignored.
                val idNews = intent.getIntExtra("notification_news_id",-1)
                if(idNews!=-1) {
                    processNotificationNews(idNews)
                }
            }
            "notification_type_device_disconnect" -> {
                // The dialog is shown only when the extra is true; an absent extra defaults to
                // false.
                processNotificationDeviceDisconnect(intent.getBooleanExtra("device_disconnect", false))
            }
        }
    }

    private fun processNotificationDeviceDisconnect(disconnect: Boolean) {
        if(disconnect) {
            val title = getString(R.string.app_name)
            val message = getString(R.string.ti_sei_disconnesso)
            DialogUtils.showDialog(this, title, message)
        }
    }

    private fun processNotificationNews(idNews: Int) {
        val bundle = Bundle()
        bundle.putInt("notification_news_id", idNews)
        // Passes the id to the news destination as an argument under the same key the notification
        // used.
        Navigation.findNavController(this, R.id.nav_host_fragment_activity_main)
            .navigate(R.id.navigation_news, bundle)
    }

    // Handles notification extras; also called from onCreate with the launch intent.
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        processIntent(intent)
    }

}
