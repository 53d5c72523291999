package it.evrovik.android.connequ

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewRootImpl
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

/** What Android does for the app and Robolectric leaves to the caller. */
object Host {
    /**
     * The application the providers were made for; each test's new application gets its own.
     */
    private var providersOf: Any? = null

    /** Creates the manifest's content providers, as Android does before the first activity. */
    fun createProviders() {
        val app = RuntimeEnvironment.getApplication()
        if (providersOf === app) return
        providersOf = app
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        info.providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
        }
    }

    private val launched = mutableListOf<ActivityController<*>>()

    /**
     * Destroys the activities launched by the test: their fragments stop collecting the app's shared
     * NetworkRepository, which outlives a test.
     */
    fun closeAll() {
        launched.forEach { it.close() }
        launched.clear()
    }

    /** Starts an activity and shows its window: the window manager's app visibility lets animations run. */
    fun <T : Activity> launch(cls: Class<T>, intent: Intent = Intent(RuntimeEnvironment.getApplication(), cls)): ActivityController<T> {
        createProviders()
        // a new process starts its animation clock afresh; Robolectric keeps the main thread's from earlier tests
        AnimationUtils.currentAnimationTimeMillis()
        val controller = Robolectric.buildActivity(cls, intent).setup()
        launched += controller
        (controller.get().window.decorView.parent as ViewRootImpl).dispatchAppVisibility(true)
        // Runs what setup and the visibility change posted to the main looper.
        idle()
        return controller
    }

    /** Re-creates a launched [activity], as a rotation does, and returns the new one. */
    fun <T : Activity> recreate(activity: T): T {
        // single throws unless exactly one launched controller holds this activity.
        @Suppress("UNCHECKED_CAST")
        val controller = launched.single { it.get() === activity } as ActivityController<T>
        controller.recreate()
        idle()
        return controller.get()
    }

    /** Launches the activity that [from] started last, as Android would. */
    fun <T : Activity> follow(from: Activity, cls: Class<T>): ActivityController<T> {
        // nextStartedActivity takes the intent off Robolectric's list, so each start is followed
        // only once.
        val intent = shadowOf(from).nextStartedActivity
        // Fails, showing the intent, when nothing was started or another class was.
        check(intent?.component?.className == cls.name) { "started: $intent" }
        return launch(cls, intent)
    }

    /** Runs the main looper for the given time of its clock. */
    fun idle(millis: Long = 0) {
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        var left = millis
        while (left > 0) {
            // Example: idle(250) advances 100, 100 and then 50 ms, running what falls due at each
            // step.
            looper.idleFor(Duration.ofMillis(minOf(left, 100)))
            left -= 100
        }
    }

    /** Idles the main looper until the condition holds: replies of the stand-ins come on other threads. */
    fun waitFor(timeoutMillis: Long = 10_000, condition: () -> Boolean): Boolean {
        // Wall-clock time, since the replies come on other threads and not from the looper.
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            idle()
            if (condition()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** The message of the dialog shown last, if any. */
    fun dialogMessage(): String? = ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message?.toString() }

    /** Runs the action, waits for the dialog it brings (at once or after a reply) and returns its message. */
    fun awaitDialog(action: () -> Unit): String? {
        val before = ShadowAlertDialog.getLatestAlertDialog()
        action()
        // A dialog that was already the latest before the action does not count.
        waitFor { ShadowAlertDialog.getLatestAlertDialog().let { it != null && it !== before } }
        return dialogMessage()
    }

    /** Presses the button of the dialog shown last that confirms (positive, else the only one). */
    fun okLatestDialog() {
        val dialog = ShadowAlertDialog.getLatestAlertDialog()!!
        // A button with no text is hidden in the dialog, so a hidden positive falls back to
        // negative.
        val button = dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE)?.takeIf { it.isShown }
            ?: dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE)
        button.performClick()
        idle()
    }

    /** A tap on [url] in a page, as the WebView hands it to its client. */
    fun webRequest(url: String) = object : android.webkit.WebResourceRequest {
        override fun getUrl() = android.net.Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /** The one added fragment of type F, at any depth. */
    inline fun <reified F : Fragment> fragment(activity: FragmentActivity): F =
        fragments(activity.supportFragmentManager).filterIsInstance<F>().single()

    fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The texts of the shown views, in screen order. */
    fun texts(view: View): List<String> = when {
        // isShown checks the ancestors too, so a hidden group hides its whole subtree.
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotEmpty() -> listOf(view.text.toString())
        else -> emptyList()
    }
}

/**
 * A logged-in start: a customer of the shop's stand-in (running) and the session FormLoginFragment stores
 * for it (token, expiry, customer id, e-mail), then SplashActivity from the launcher, which opens MainActivity.
 */
fun Host.openMain(email: String = "ada@example.com"): MainActivity {
    val store = it.evrovik.android.connequ.stubs.StandIns.store
    // The store's customer for the e-mail is reused; only a new e-mail adds one.
    val customer = store.customerByEmail(email) ?: store.addCustomer(email, "secret1", "Ada", "Rossi")
    val token = store.newToken(customer)
    // The same keys FormLoginFragment writes, so the app starts already logged in.
    it.evrovik.android.connequ.utils.SharedPreferencesManager(org.robolectric.RuntimeEnvironment.getApplication()).apply {
        accessToken = token.token
        expireToken = token.expiresAt.toEpochMilli()
        userId = customer.gid
        setUserName(customer.email)
    }
    val splash = launch(it.evrovik.android.connequ.ui.splash.SplashActivity::class.java).get()
    return follow(splash, MainActivity::class.java).get()
}

/**
 * The app's services as Android runs them: with [on], binding creates the real service of the manifest and hands its
 * binder to the connection (Robolectric's robolectric.bindRealServices); [deliverStarts] then gives it the starts.
 */
fun Host.realServices(on: Boolean) {
    if (on) System.setProperty("robolectric.bindRealServices", "true") else System.clearProperty("robolectric.bindRealServices")
}

/**
 * Android calls onStartCommand when the app starts a service; Robolectric only records startService (and bindService
 * as a start too). Calls it once on the running [service] if the app started it since the last call.
 */
fun Host.deliverStarts(service: android.app.Service) {
    val app = org.robolectric.RuntimeEnvironment.getApplication()
    // Reads every recorded start, so starts of other services are consumed and lost too.
    val starts = generateSequence { org.robolectric.Shadows.shadowOf(app).nextStartedService }.toList()
    // Only the first matching start is delivered, with flags 0 and startId 1.
    starts.firstOrNull { it.component?.className == service.javaClass.name }?.let { service.onStartCommand(it, 0, 1) }
}

/**
 * Ends a test that ran the app's BLEService for real: Android unbinds the connections of destroyed activities,
 * which ends the bound service; the app's static Bluetooth and location state is cleared with it.
 */
fun Host.closeAllWithServices() {
    val app = org.robolectric.RuntimeEnvironment.getApplication()
    // Unbinding every recorded connection ends the bound service, as destroying the activities
    // would.
    org.robolectric.Shadows.shadowOf(app).boundServiceConnections.toList().forEach { app.unbindService(it) }
    idle()
    // This static state outlives the test, so it is cleared for the next one.
    it.evrovik.android.connequ.ble.service.BLEService.localInstance = null
    it.evrovik.android.connequ.helpers.ServiceHandler.serviceCallback = null
    it.evrovik.android.connequ.ble.service.ble_connection.ConnectionManager.clearConnectedDevices()
    it.evrovik.android.connequ.utils.LocationUtils.stopTrackLocation()
    realServices(false)
    closeAll()
}
