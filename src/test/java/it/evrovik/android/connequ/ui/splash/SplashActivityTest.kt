/*
 * Tests what SplashActivity does at launch, depending on values stored through
 * SharedPreferencesManager before it starts. An unexpired access token opens MainActivity and
 * finishes the splash, while an expired one is cleared and the consent screen is shown. Consent
 * sets cookiesEnabled to "Y" and moves to the intro, and the intro's buttons or a Logout extra
 * open the login screen on pager page 1 or 0. Host.closeAll runs after each test.
 */
package it.evrovik.android.connequ.ui.splash

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.viewpager2.widget.ViewPager2
import it.evrovik.android.connequ.Host
import it.evrovik.android.connequ.MainActivity
import it.evrovik.android.connequ.R
import it.evrovik.android.connequ.utils.SharedPreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Jobs 1 to 3: launch, cookie consent, splash intro. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    /**
     * Built on the Robolectric application; values written here before Host.launch are what each
     * test expects SplashActivity to read.
     */
    private val prefs = SharedPreferencesManager(RuntimeEnvironment.getApplication())

    @After
    fun close() = Host.closeAll()

    private fun destination(activity: SplashActivity) =
        Navigation.findNavController(activity, R.id.nav_host_fragment_activity_splash).currentDestination?.id

    @Test
    fun storedSessionOpensMainActivity() {
        prefs.accessToken = "token"
        prefs.expireToken = System.currentTimeMillis() + 60_000
        val activity = Host.launch(SplashActivity::class.java).get()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun expiredSessionIsClearedAndConsentAsked() {
        prefs.accessToken = "token"
        // One millisecond before now, so the token is already expired when the activity starts.
        prefs.expireToken = System.currentTimeMillis() - 1
        val activity = Host.launch(SplashActivity::class.java).get()
        // Null means no activity was started, so the user stays in SplashActivity.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertNull(prefs.accessToken)
        assertEquals(R.id.navigation_launcher, destination(activity))
    }

    @Test
    fun consentLinksThePolicyAndContinuesToSplash() {
        val activity = Host.launch(SplashActivity::class.java).get()
        val text = activity.findViewById<TextView>(R.id.tv_cookies).text as Spanned
        // single() throws unless the text carries exactly one ClickableSpan, and that span must
        // cover exactly the words Cookie Usage Policy.
        val span = text.getSpans(0, text.length, ClickableSpan::class.java).single()
        assertEquals("Cookie Usage Policy", text.substring(text.getSpanStart(span), text.getSpanEnd(span)))
        activity.findViewById<View>(R.id.btn_continue).performClick()
        Host.idle()
        assertEquals("Y", prefs.cookiesEnabled)
        assertEquals(R.id.navigation_splash, destination(activity))
    }

    @Test
    fun introEndsWithButtonsThatOpenLoginTabs() {
        // With consent already stored, the activity opens straight on the splash destination and
        // skips the launcher.
        prefs.cookiesEnabled = "Y"
        val activity = Host.launch(SplashActivity::class.java).get()
        assertEquals(R.id.navigation_splash, destination(activity))
        assertTrue(!activity.findViewById<View>(R.id.btn_registration).isShown)
        Host.idle(12_000)
        activity.findViewById<View>(R.id.btn_registration).performClick()
        Host.idle()
        assertEquals(R.id.navigation_login, destination(activity))
        // Registration opens the login destination on pager page 1; the login button, checked
        // below, opens it on page 0.
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.view_pager).currentItem)
        activity.onBackPressedDispatcher.onBackPressed()
        Host.idle(12_000)
        activity.findViewById<View>(R.id.btn_login).performClick()
        Host.idle()
        assertEquals(0, activity.findViewById<ViewPager2>(R.id.view_pager).currentItem)
    }

    @Test
    fun logoutExtraOpensLoginOnFirstTab() {
        prefs.cookiesEnabled = "Y"
        // The Logout extra set to true makes the activity open the login destination directly, on
        // page 0.
        val intent = Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java).putExtra("Logout", true)
        val activity = Host.launch(SplashActivity::class.java, intent).get()
        assertEquals(R.id.navigation_login, destination(activity))
        assertEquals(0, activity.findViewById<ViewPager2>(R.id.view_pager).currentItem)
    }
}
