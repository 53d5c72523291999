/*
 * Exercises the account tab of MainActivity against the StandIns store. A customer is added before
 * each test, the tab is opened through the bottom bar, and each test walks a screen the tab leads
 * to, checking both what is shown and what the store holds afterwards. Helpers wrap clicks and
 * back presses with a short idle, read WebView loads and link decisions through Robolectric
 * shadows, and collect dialog text through Host.awaitDialog. Failures come from stopping the
 * StandIns, whose errors mention shop.example, or from clearing the store's tokens. StandIns.start
 * is called again before a flow goes on.
 */
package it.evrovik.android.connequ.ui.account

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import it.evrovik.android.connequ.Host
import it.evrovik.android.connequ.MainActivity
import it.evrovik.android.connequ.R
import it.evrovik.android.connequ.ble.service.BLEService
import it.evrovik.android.connequ.openMain
import it.evrovik.android.connequ.stubs.Address
import it.evrovik.android.connequ.stubs.Customer
import it.evrovik.android.connequ.stubs.Order
import it.evrovik.android.connequ.stubs.StandIns
import it.evrovik.android.connequ.ui.splash.SplashActivity
import it.evrovik.android.connequ.ui.zen_desk.ZenDeskFragment
import it.evrovik.android.connequ.utils.SharedPreferencesManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

/**
 * Job 15: the account tab of a logged-in session and the screens it opens, against the shop's stand-in.
 * A phone-sized screen shows the whole account list; native graphics let the lists' scrollbar fade end
 * (legacy graphics never end it, so the main looper never idles).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = SharedPreferencesManager(app)
    /**
     * Set by openAccount and replaced after each recreate, so the helpers always look up views in
     * the current activity.
     */
    private lateinit var activity: MainActivity
    private lateinit var customer: Customer

    @Before
    fun customer() {
        StandIns.start()
        StandIns.reset()
        // replies take as long as a shop's: the account screen clears the last reply when it resumes
        StandIns.store.latency = Duration.ofMillis(300)
        // The password secret1 is what the password test expects to remain after its failed
        // request.
        customer = StandIns.store.addCustomer("ada@example.com", "secret1", "Ada", "Rossi", "+391234567")
    }

    @After
    fun close() = Host.closeAll()

    private fun openAccount() {
        activity = Host.openMain()
        activity.findViewById<View>(R.id.navigation_account).performClick()
        awaitAccount()
    }

    /**
     * Waits for the tab and for the customer's name, for example "Ada Rossi". This shows the
     * account reply has arrived, not only that the navigation has happened.
     */
    private fun awaitAccount() =
        assertTrue(Host.waitFor { destination() == R.id.navigation_account && text(R.id.tv_name_surname) == "${customer.firstName} ${customer.lastName}" })

    private fun destination() = Navigation.findNavController(activity, R.id.nav_host_fragment_activity_main).currentDestination?.id
    private fun <V : View> view(id: Int): V = activity.findViewById(id)
    private fun text(id: Int) = activity.findViewById<TextView>(id)?.text?.toString()
    private fun type(id: Int, s: String) = view<EditText>(id).setText(s)
    /**
     * Idles only 100 ms after the click. That is shorter than the 300 ms reply latency, so replies
     * are awaited separately with waitFor or awaitDialog.
     */
    private fun click(id: Int) = view<View>(id).performClick().also { Host.idle(100) }
    /**
     * Returns the message of the dialog the click leads to, or null; callers use !! where an error
     * dialog must appear.
     */
    private fun dialogOf(id: Int) = Host.awaitDialog { view<View>(id).performClick() }
    private fun string(id: Int, vararg args: Any) = app.getString(id, *args)
    private fun back() = activity.onBackPressedDispatcher.onBackPressed().also { Host.idle(100) }

    /** Opens a section of the account list: 0 products, 1 consents, 2 settings. */
    private fun section(group: Int) = view<ExpandableListView>(R.id.expandable_list_view).expandGroup(group).also { Host.idle(100) }

    private fun loadedUrl(id: Int) = shadowOf(view<WebView>(id)).lastLoadedUrl

    /** A link tapped in the page of the WebView [id]: whether its client keeps it from loading. */
    private fun follow(id: Int, link: String): Boolean {
        val web = view<WebView>(id)
        return shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, Host.webRequest(link))
    }

    /** The app's logout: SplashActivity opened with the Logout extra once the 3.2 s wait is over, the session gone. */
    private fun assertLoggedOut() {
        // Idles past the 3.2 s delay before reading the started activity. The Logout extra
        // defaults to false here, so a missing extra fails.
        Host.idle(3200)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, next?.component?.className)
        assertTrue(next.getBooleanExtra("Logout", false))
        assertTrue(activity.isFinishing)
        assertNull(prefs.accessToken)
    }

    @Test
    fun myDataThenEditFromThere() {
        customer.addresses += Address("Via Roma 1", "Scala B", "Milano", "MI", "20100")
        customer.addresses += Address("Via Po 2", "", "Torino", "TO", "10100")
        openAccount()
        click(R.id.tv_dati)
        assertEquals(R.id.accountDetailFragment, destination())
        assertEquals("Ada Rossi", text(R.id.tv_name_surname))
        assertEquals(listOf("ada@example.com", "+391234567"), listOf(text(R.id.tv_email), text(R.id.tv_phone)))
        // The first address fills shipping and the second billing, each shown as address1
        // address2, then city province zip on the next line.
        assertEquals("Via Roma 1 Scala B\nMilano MI 20100", text(R.id.tv_shipping_address))
        assertEquals("Via Po 2 \nTorino TO 10100", text(R.id.tv_billing_address))
        assertTrue(view<View>(R.id.tv_billing_address).isShown)

        click(R.id.iv_pencil)
        assertEquals(R.id.editAccountFragment, destination())
        // The stored phone +391234567 is split for editing into prefix 39 and number 1234567.
        assertEquals(listOf("Ada", "Rossi", "ada@example.com", "39", "1234567"),
            listOf(R.id.et_name, R.id.et_surname, R.id.et_email, R.id.et_prefix, R.id.et_phone).map { text(it) })
        type(R.id.et_name, "Bea")
        type(R.id.et_prefix, "44")
        type(R.id.et_phone, "7700900123")
        // The typed prefix 44 and number 7700900123 are saved joined, as +447700900123.
        assertEquals(string(R.string.edit_account_ok), dialogOf(R.id.btn_edit))
        assertEquals(listOf("Bea", "+447700900123"), listOf(customer.firstName, customer.phone))
        Host.okLatestDialog()
        // the detail screen, now stale, is left too: back on the account tab, reloaded
        awaitAccount()
        assertEquals("Bea Rossi", text(R.id.tv_name_surname))
    }

    @Test
    fun editAccountChecksAndErrors() {
        StandIns.store.addCustomer("bob@example.com", "secret1")
        openAccount()
        section(2)
        click(R.id.btn_profile)
        assertEquals(R.id.editAccountFragment, destination())
        // Each field is broken in turn and restored before the next, so each dialog reports only
        // that field's check.
        type(R.id.et_name, "")
        assertEquals(string(R.string.name_error), dialogOf(R.id.btn_edit))
        type(R.id.et_name, "Ada")
        type(R.id.et_surname, "")
        assertEquals(string(R.string.surname_error), dialogOf(R.id.btn_edit))
        type(R.id.et_surname, "Rossi")
        type(R.id.et_email, "ada@example")
        assertEquals(string(R.string.email_error), dialogOf(R.id.btn_edit))
        type(R.id.et_email, "ada@example.com")
        type(R.id.et_prefix, "")
        assertEquals(string(R.string.prefix_error_1), dialogOf(R.id.btn_edit))
        type(R.id.et_prefix, "39")
        type(R.id.et_phone, "")
        assertEquals(string(R.string.prefix_error_2), dialogOf(R.id.btn_edit))
        // the shop's own checks come back as user errors and change nothing
        type(R.id.et_phone, "1234567")
        type(R.id.et_email, "bob@example.com")
        assertEquals("Email has already been taken", dialogOf(R.id.btn_edit))
        assertEquals("ada@example.com", customer.email)
        // With the StandIns stopped, the request fails in transport; the error names the shop host
        // and the form stays open.
        StandIns.stop()
        assertTrue(dialogOf(R.id.btn_edit)!!.contains("shop.example"))
        assertEquals(R.id.editAccountFragment, destination())
        // no number and no prefix: the phone is removed
        StandIns.start()
        // The email is restored first, or the taken-email error would come back before the phone
        // removal is tested.
        type(R.id.et_email, "ada@example.com")
        type(R.id.et_prefix, "")
        type(R.id.et_phone, "")
        assertEquals(string(R.string.edit_account_ok), dialogOf(R.id.btn_edit))
        assertNull(customer.phone)
        Host.okLatestDialog()
        awaitAccount()
    }

    @Test
    fun editPasswordChecksThenLogout() {
        openAccount()
        section(2)
        click(R.id.btn_psw)
        assertEquals(R.id.editPasswordFragment, destination())
        // With both fields empty, the blank-password check answers before the match check.
        assertEquals(string(R.string.password_error), dialogOf(R.id.btn_reset))
        type(R.id.et_password, "secret2")
        type(R.id.et_confirm_password, "secret3")
        assertEquals(string(R.string.password_register_error), dialogOf(R.id.btn_reset))
        type(R.id.et_password, "abc")
        type(R.id.et_confirm_password, "abc")
        // This message is not a string resource: it is the store's reply, shown as it is.
        assertEquals("Password is too short (minimum is 5 characters)", dialogOf(R.id.btn_reset))
        type(R.id.et_password, "secret2")
        type(R.id.et_confirm_password, "secret2")
        StandIns.stop()
        assertTrue(dialogOf(R.id.btn_reset)!!.contains("shop.example"))
        // A failed transport leaves the stored password unchanged.
        assertEquals("secret1", customer.password)
        StandIns.start()
        assertEquals(string(R.string.edit_password_success), dialogOf(R.id.btn_reset))
        assertEquals("secret2", customer.password)
        Host.okLatestDialog()
        // a rotation during the wait: the logout completes all the same
        activity = Host.recreate(activity)
        assertLoggedOut()
    }

    @Test
    fun marketingConsentSwitch() {
        openAccount()
        section(1)
        // Snapshotting and clearing the tokens makes the store refuse the session's token; adding
        // them back restores the session.
        val tokens = StandIns.store.tokens.toMap()
        StandIns.store.tokens.clear()
        // a refused update shows the shop's message and puts the switch back
        assertEquals("Customer access token is invalid", dialogOf(R.id.sw_marketing_opt))
        Host.okLatestDialog()
        assertFalse(view<SwitchCompat>(R.id.sw_marketing_opt).isChecked)
        StandIns.store.tokens += tokens
        click(R.id.sw_marketing_opt)
        // No dialog is expected on success, so the change is seen only in the store.
        assertTrue(Host.waitFor { customer.acceptsMarketing })
        StandIns.stop()
        assertTrue(dialogOf(R.id.sw_marketing_opt)!!.contains("shop.example"))
        // A transport error after a successful change leaves the stored consent at true.
        assertTrue(customer.acceptsMarketing)
    }

    @Test
    fun ordersHistory() {
        openAccount()
        section(0)
        click(R.id.btn_history)
        assertEquals(R.id.ordersHistoryFragment, destination())
        // A new customer has no orders, so the empty state shows.
        assertTrue(view<View>(R.id.tv_empty_state).isShown)
        customer.orders += Order("#1001", "2024-05-02T12:00:00Z", "PAID", "FULFILLED", "129.9", listOf("Backpack", "Wallet"))
        customer.orders += Order("#1002", "2024-06-10T12:00:00Z", "PENDING", "UNFULFILLED", "49.00", listOf("Keychain"))
        (3..12).forEach { customer.orders += Order("#10%02d".format(it), "2024-07-01T12:00:00Z", "PAID", "FULFILLED", "10", listOf("Bag $it")) }
        // The screen is left and reopened so that it loads again, now with the twelve orders.
        back()
        awaitAccount()
        section(0)
        click(R.id.btn_history)
        assertFalse(view<View>(R.id.tv_empty_state).isShown)
        val rows = view<RecyclerView>(R.id.rv_orders)
        val first = rows.getChildAt(0)
        // Raw values are formatted for display: total 129.9 becomes € 129.90, the timestamp
        // becomes 02 May 2024, and the states are capitalised. Product names each get a leading
        // space.
        assertEquals(listOf("#1001", " Backpack Wallet", "€ 129.90", "02 May 2024", "Paid", "Fulfilled"),
            Host.texts(first))
        val second = rows.getChildAt(1)
        assertEquals(listOf("Pending", "Unfulfilled"), Host.texts(second).takeLast(2))
        fun colour(row: View, id: Int) = row.findViewById<TextView>(id).currentTextColor
        // PAID and FULFILLED both use colorPrimary; PENDING uses yellow and UNFULFILLED grey_card.
        val grey = ContextCompat.getColor(app, R.color.colorPrimary)
        assertEquals(listOf(grey, grey), listOf(colour(first, R.id.tv_payment_state), colour(first, R.id.tv_fulfillment_state)))
        assertEquals(listOf(ContextCompat.getColor(app, R.color.yellow), ContextCompat.getColor(app, R.color.grey_card)),
            listOf(colour(second, R.id.tv_payment_state), colour(second, R.id.tv_fulfillment_state)))
        // rows scrolled into view list their own order's products only
        rows.scrollBy(0, 5_000)
        Host.idle()
        // Adapter position 11 is the twelfth order, #1012, whose only product is Bag 12. A
        // recycled row still listing another order's products would fail here.
        assertEquals(" Bag 12", rows.findViewHolderForAdapterPosition(11)!!.itemView.findViewById<TextView>(R.id.tv_product_name).text)
    }

    @Test
    fun returnRequestOpensMultipassPage() {
        openAccount()
        section(0)
        click(R.id.btn_return)
        // The destination changes only after a store reply, hence the wait.
        assertTrue(Host.waitFor { destination() == R.id.returnRequestFragment })
        val url = loadedUrl(R.id.webView)
        assertTrue(url, url.startsWith("https://shop.example/account/login/multipass/"))
        // The token at the end of the URL maps, in the store, to this customer's id.
        assertEquals(customer.id, StandIns.store.multipassTokens[url.substringAfterLast('/')])
        // The bottom bar is hidden while this page is open.
        assertFalse(view<View>(R.id.nav_view).isShown)
        // links: the bare account page becomes the returns history instead, shop pages stay, others go to the browser
        assertTrue(follow(R.id.webView, "https://www.shop.example/account"))
        assertEquals("https://www.shop.example/account?view=returns_history", loadedUrl(R.id.webView))
        assertFalse(follow(R.id.webView, "https://www.shop.example/pages/returns"))
        assertTrue(follow(R.id.webView, "https://example.org/help"))
        // The outside link leaves in a started activity that carries it as its data.
        assertEquals("https://example.org/help", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun deleteAccountTagsCustomerThenLogout() {
        openAccount()
        section(1)
        // Two steps: the first dialog describes the deletion. Confirming it shows a second dialog
        // with the privacy address, and the customer is tagged deleted before the logout.
        assertEquals(string(R.string.desc_delete_account), dialogOf(R.id.btn_delete_account))
        assertEquals(string(R.string.desc_delete_account_1, "privacy@shop.example"), Host.awaitDialog { Host.okLatestDialog() })
        assertEquals("deleted", customer.tags)
        Host.okLatestDialog()
        assertLoggedOut()
    }

    @Test
    fun pqClubMetafieldCreatedThenUpdatedAndAddProducts() {
        openAccount()
        click(R.id.tv_pq_club)
        assertEquals(R.id.detailPQClubFragment, destination())
        assertEquals(string(R.string.pq_club_off), text(R.id.tv_info_pq_club_dynamic))
        assertFalse(view<View>(R.id.btn_add_product).isShown)
        // no metafield yet: the switch creates it
        click(R.id.sw_pq_club)
        assertTrue(Host.waitFor { text(R.id.tv_info_pq_club_dynamic) == string(R.string.pq_club_on) })
        // Exactly one metafield after the first create; the later toggles change its value rather
        // than adding others.
        val metafield = customer.metafields.single()
        assertEquals(listOf("customer_fields", "pqclub", "true"), listOf(metafield.namespace, metafield.key, metafield.value))
        assertTrue(view<View>(R.id.btn_add_product).isShown)
        // in the same visit the app has no metafield id and creates again: the shop updates the one it holds
        click(R.id.sw_pq_club)
        assertTrue(Host.waitFor { metafield.value == "false" && !view<View>(R.id.btn_add_product).isShown })
        click(R.id.sw_pq_club)
        assertTrue(Host.waitFor { metafield.value == "true" && view<View>(R.id.btn_add_product).isShown })
        click(R.id.btn_add_product)
        assertTrue(Host.waitFor { destination() == R.id.addProductsFragment })
        val url = loadedUrl(R.id.webView)
        assertEquals(customer.id, StandIns.store.multipassTokens[url.substringAfterLast('/')])
        // the bare account page becomes the product registration instead
        assertTrue(follow(R.id.webView, "https://www.shop.example/account"))
        assertEquals("https://www.shop.example/account?view=register_product", loadedUrl(R.id.webView))
        // back from Register products the restored switch sends the create again: no dialog, still a member
        val shown = ShadowAlertDialog.getLatestAlertDialog()
        back()
        // Asserted false: within 2 s no new dialog replaces the one seen before going back.
        assertFalse(Host.waitFor(2_000) { ShadowAlertDialog.getLatestAlertDialog() !== shown })
        assertEquals(string(R.string.pq_club_on), text(R.id.tv_info_pq_club_dynamic))
        back()
        awaitAccount()
        // Reopening the club screen from the account list shows the switch restored from the
        // stored choice.
        click(R.id.iv_arrow_right_club)
        assertTrue(view<SwitchCompat>(R.id.sw_pq_club).isChecked)
        // transport error: the switch and the texts go back to the stored choice
        StandIns.stop()
        assertNotNull(dialogOf(R.id.sw_pq_club))
        assertTrue(view<SwitchCompat>(R.id.sw_pq_club).isChecked)
        assertEquals(string(R.string.pq_club_on), text(R.id.tv_info_pq_club_dynamic))
        StandIns.start()
        click(R.id.sw_pq_club)
        assertTrue(Host.waitFor { metafield.value == "false" })
        // Still a single metafield after the repeated creates.
        assertEquals(1, customer.metafields.size)
        assertTrue(Host.waitFor { !view<View>(R.id.btn_add_product).isShown })
        click(R.id.sw_pq_club)
        assertTrue(Host.waitFor { metafield.value == "true" && view<View>(R.id.btn_add_product).isShown })
    }

    @Test
    fun supportPage() {
        openAccount()
        click(R.id.tv_zd)
        assertEquals(R.id.zenDeskFragment, destination())
        // The expected URL is read from ZenDeskFragment itself, so the test follows any change to
        // it.
        assertEquals(ZenDeskFragment.SUPPORT_URL, loadedUrl(R.id.web_view_zd))
        assertEquals(string(R.string.title_zen_desk), text(R.id.title))
        click(R.id.ib_left)
        assertEquals(R.id.navigation_account, destination())
    }

    @Test
    fun faqListAndContactLink() {
        openAccount()
        click(R.id.tv_faq)
        assertEquals(R.id.fqFragment, destination())
        val list = view<ExpandableListView>(R.id.expandableListView)
        // Nineteen questions; group index 6 is the seventh.
        assertEquals(19, list.expandableListAdapter.groupCount)
        list.expandGroup(6)
        Host.idle(100)
        // answer 7 is HTML: shown without its tags
        assertEquals("The battery lasts about one year. The device page shows its level.", text(R.id.tv_faq_description))
        // Group 10 has no child rows, so there is no answer to show under it.
        assertEquals(0, list.expandableListAdapter.getChildrenCount(10))
        val footer = view<TextView>(R.id.tv_faq_footer_3)
        // single() fails if the footer holds no clickable span, or more than one.
        val link = (footer.text as android.text.Spanned).getSpans(0, footer.text.length, android.text.style.ClickableSpan::class.java).single()
        link.onClick(footer)
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://www.shop.example/pages/contact", browser.dataString)
    }

    @Test
    fun logoutWithServiceRunningAndNoDevices() {
        openAccount()
        // BLEService running and bound as BaseFragment.startService leaves it
        val intent = Intent(activity, BLEService::class.java)
        val service = Robolectric.buildService(BLEService::class.java, intent).create().get()
        // Makes bindService hand the service's own binder to the activity's connection.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, BLEService::class.java), service.onBind(intent))
        activity.startService(intent)
        activity.bindService(intent, activity.bleServiceConnection, Context.BIND_AUTO_CREATE)
        Host.idle()
        assertTrue(BLEService.instance!!.isBleServiceBound)
        // No stored devices, so the logout has nothing to disconnect.
        assertNull(prefs.userDevices)

        assertEquals(string(R.string.desc_logout), dialogOf(R.id.btn_logout))
        Host.okLatestDialog()
        // Recreated during the logout wait, as in the password test.
        activity = Host.recreate(activity)
        assertLoggedOut()
        // The logout both unbinds and stops the service, seen in its flag and in the shadow's
        // record of stopped services.
        assertFalse(service.isBleServiceBound)
        assertEquals(BLEService::class.java.name, shadowOf(app).nextStoppedService?.component?.className)
    }
}
