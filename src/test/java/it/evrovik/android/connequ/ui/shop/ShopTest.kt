/*
 * Tests the shop tab under Robolectric: each test opens MainActivity with Host.openMain, clicks
 * the shop item and works on the WebView it shows. One test checks the multipass sign-in URL and
 * the web bar's back, forward and exit items. The other calls the WebView's client directly to see
 * which links it keeps, which it rewrites and which it sends to another activity.
 */
package it.evrovik.android.connequ.ui.shop

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import androidx.navigation.Navigation
import it.evrovik.android.connequ.Host
import it.evrovik.android.connequ.MainActivity
import it.evrovik.android.connequ.R
import it.evrovik.android.connequ.openMain
import it.evrovik.android.connequ.stubs.StandIns
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 14: the shop tab, a WebView signed in by multipass, and its web bar. */
@RunWith(RobolectricTestRunner::class)
class ShopTest {
    /**
     * Runs before every test, StandIns.start first and StandIns.reset second, before any activity
     * opens.
     */
    @Before
    fun standIns() {
        StandIns.start()
        StandIns.reset()
    }

    @After
    fun close() = Host.closeAll()

    private fun destination(activity: MainActivity) =
        Navigation.findNavController(activity, R.id.nav_host_fragment_activity_main).currentDestination?.id

    private fun openShop(activity: MainActivity): WebView {
        activity.findViewById<View>(R.id.navigation_shop).performClick()
        Host.idle()
        return activity.findViewById(R.id.web_view)
    }

    /**
     * Searches inside nav_view_web only, so the click reaches the web bar's item even if the same
     * id also appears elsewhere in the activity.
     */
    private fun MainActivity.webBar(item: Int) {
        findViewById<View>(R.id.nav_view_web).findViewById<View>(item).performClick()
        Host.idle()
    }

    @Test
    fun shopSignsInByMultipassAndWebBarNavigates() {
        val activity = Host.openMain()
        val web = openShop(activity)
        assertTrue(Host.waitFor { web.url != null })
        val redirect = web.url!!
        assertTrue(redirect, redirect.startsWith("https://shop.example/account/login/multipass/"))
        assertEquals(StandIns.store.customerByEmail("ada@example.com")!!.id, StandIns.store.multipassTokens[redirect.substringAfterLast('/')])
        assertFalse(activity.findViewById<View>(R.id.nav_view).isShown)
        assertTrue(activity.findViewById<View>(R.id.nav_view_web).isShown)

        // the WebView's history: the page loaded, then a link followed in it
        shadowOf(web).pushEntryToHistory(redirect)
        shadowOf(web).pushEntryToHistory("https://www.storefront.example/collections/bags")
        // History is now redirect then the bags page, with bags current. The first back goes to
        // redirect, a second back has no earlier entry and stays there, and forward returns to
        // bags.
        activity.webBar(R.id.navigation_back)
        assertEquals(redirect, web.url)
        activity.webBar(R.id.navigation_back)
        assertEquals(redirect, web.url)
        activity.webBar(R.id.navigation_forward)
        assertEquals("https://www.storefront.example/collections/bags", web.url)

        activity.webBar(R.id.navigation_exit)
        assertEquals(R.id.navigation_device, destination(activity))
        assertTrue(activity.findViewById<View>(R.id.nav_view).isShown)
        assertFalse(activity.findViewById<View>(R.id.nav_view_web).isShown)
    }

    @Test
    fun linksOfTheShopPage() {
        val activity = Host.openMain()
        val web = openShop(activity)
        assertTrue(Host.waitFor { web.url != null })

        val client = shadowOf(web).webViewClient
        // an account page without query goes to the storefront's home instead
        assertTrue(client.shouldOverrideUrlLoading(web, Host.webRequest("https://www.storefront.example/account")))
        // True means the client handled the link itself: it loaded the storefront root, with no
        // trailing slash, in place of the account page.
        assertEquals("https://www.storefront.example", web.url)
        assertFalse(client.shouldOverrideUrlLoading(web, Host.webRequest("https://www.storefront.example/account/orders?page=2")))
        assertFalse(client.shouldOverrideUrlLoading(web, Host.webRequest("https://www.storefront.example/products/bag")))
        // The two links that returned false are left to the WebView, and none of the three started
        // an activity.
        assertNull(shadowOf(activity).nextStartedActivity)
        // other sites open in the browser
        assertTrue(client.shouldOverrideUrlLoading(web, Host.webRequest("https://maps.example/bags")))
        // A host other than the storefront gives true and an ACTION_VIEW intent whose data is the
        // same URL.
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(Uri.parse("https://maps.example/bags"), browser.data)
    }
}
