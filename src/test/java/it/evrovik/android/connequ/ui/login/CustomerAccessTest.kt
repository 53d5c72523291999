package it.evrovik.android.connequ.ui.login

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.navigation.Navigation
import androidx.viewpager2.widget.ViewPager2
import it.evrovik.android.connequ.Host
import it.evrovik.android.connequ.MainActivity
import it.evrovik.android.connequ.R
import it.evrovik.android.connequ.stubs.StandIns
import it.evrovik.android.connequ.ui.registration.RegistrationFragment
import it.evrovik.android.connequ.ui.reset_psw.ResetPasswordFragment
import it.evrovik.android.connequ.ui.splash.SplashActivity
import it.evrovik.android.connequ.utils.SharedPreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Jobs 4 to 6: login, registration and password reset against the shop's stand-in. */
@RunWith(RobolectricTestRunner::class)
class CustomerAccessTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = SharedPreferencesManager(app)
    private lateinit var activity: SplashActivity

    @Before
    fun openLogin() {
        StandIns.start()
        StandIns.reset()
        prefs.cookiesEnabled = "Y"
        activity = Host.launch(SplashActivity::class.java, Intent(app, SplashActivity::class.java).putExtra("Logout", true)).get()
    }

    @After
    fun close() = Host.closeAll()

    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun View.click(id: Int): String? = Host.awaitDialog { findViewById<View>(id).performClick() }
    private fun string(id: Int) = app.getString(id)

    @Test
    fun registeredCustomerLogsIn() {
        // a visit to the reset screen rebuilds the login view around the same two pages
        Host.fragment<FormLoginFragment>(activity).requireView().findViewById<View>(R.id.tv_rec_pass).performClick()
        Host.idle()
        activity.onBackPressedDispatcher.onBackPressed()
        Host.idle()
        activity.findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(1, false)
        Host.idle()
        val form = Host.fragment<RegistrationFragment>(activity).requireView()
        form.type(R.id.et_name, "Ada")
        form.type(R.id.et_surname, "Rossi")
        form.type(R.id.et_email, "ada@example.com")
        form.type(R.id.et_password, "secret1")
        form.type(R.id.et_confirm_password, "secret1")
        form.findViewById<View>(R.id.sw_marketing_opt).performClick()
        assertEquals(string(R.string.registration_ok), form.click(R.id.btn_signin))
        assertTrue(StandIns.store.customerByEmail("ada@example.com")!!.acceptsMarketing)
        Host.okLatestDialog()
        assertEquals(0, activity.findViewById<ViewPager2>(R.id.view_pager).currentItem)

        val login = Host.fragment<FormLoginFragment>(activity).requireView()
        login.type(R.id.et_email, "ada@example.com")
        login.type(R.id.et_password, "secret1")
        login.findViewById<View>(R.id.btn_login).performClick()
        assertTrue(Host.waitFor { shadowOf(activity).peekNextStartedActivity() != null })
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertFalse(Host.waitFor(1_000) { shadowOf(activity).peekNextStartedActivity() != null })
        val customer = StandIns.store.customerByEmail("ada@example.com")!!
        assertEquals(customer.gid, prefs.userId)
        assertEquals(StandIns.store.tokens.values.single().token, prefs.accessToken)
        assertTrue(prefs.expireToken!! > System.currentTimeMillis())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun loginChecksAndRejections() {
        val login = Host.fragment<FormLoginFragment>(activity).requireView()
        login.type(R.id.et_email, "not-an-email")
        assertEquals(string(R.string.email_error), login.click(R.id.btn_login))
        login.type(R.id.et_email, "ada@example.com")
        assertEquals(string(R.string.password_error), login.click(R.id.btn_login))
        login.type(R.id.et_password, "wrong")
        assertEquals(string(R.string.login_error), login.click(R.id.btn_login))
        assertNull(prefs.accessToken)
        StandIns.stop()
        val alerts = { ShadowDialog.getShownDialogs().filterIsInstance<android.app.AlertDialog>().size }
        val dialogs = alerts()
        assertTrue(login.click(R.id.btn_login)!!.contains("shop.example"))
        Host.idle()
        assertEquals(dialogs + 1, alerts())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun registrationChecksAndTakenEmail() {
        StandIns.store.addCustomer("ada@example.com", "secret1")
        activity.findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(1, false)
        Host.idle()
        val form = Host.fragment<RegistrationFragment>(activity).requireView()
        assertEquals(string(R.string.name_error), form.click(R.id.btn_signin))
        form.type(R.id.et_name, "Ada")
        assertEquals(string(R.string.surname_error), form.click(R.id.btn_signin))
        form.type(R.id.et_surname, "Rossi")
        form.type(R.id.et_email, "ada@example")
        assertEquals(string(R.string.email_error), form.click(R.id.btn_signin))
        form.type(R.id.et_email, "ada@example.com")
        assertEquals(string(R.string.password_error), form.click(R.id.btn_signin))
        form.type(R.id.et_password, "secret1")
        form.type(R.id.et_confirm_password, "secret2")
        assertEquals(string(R.string.password_register_error), form.click(R.id.btn_signin))
        form.type(R.id.et_confirm_password, "secret1")
        assertEquals(string(R.string.email_already_registered), form.click(R.id.btn_signin))
        assertEquals(1, StandIns.store.customers.size)
    }

    @Test
    fun resetPasswordOutcomes() {
        StandIns.store.addCustomer("ada@example.com", "secret1")
        Host.fragment<FormLoginFragment>(activity).requireView().findViewById<View>(R.id.tv_rec_pass).performClick()
        Host.idle()
        val nav = Navigation.findNavController(activity, R.id.nav_host_fragment_activity_splash)
        assertEquals(R.id.navigation_reset_psw, nav.currentDestination?.id)
        val form = Host.fragment<ResetPasswordFragment>(activity).requireView()
        form.type(R.id.et_email, "bob@example.com")
        assertEquals("Could not find customer", form.click(R.id.btn_reset))
        form.type(R.id.et_email, "ada@example.com")
        assertEquals(string(R.string.reset_password_ok), form.click(R.id.btn_reset))
        assertEquals(listOf("ada@example.com"), StandIns.store.recoveries)
        StandIns.stop()
        assertNotNull(form.click(R.id.btn_reset))
        assertTrue(Host.dialogMessage() != string(R.string.reset_password_ok))
    }
}
