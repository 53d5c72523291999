package it.evrovik.android.connequ.ui.news

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import it.evrovik.android.connequ.Host
import it.evrovik.android.connequ.MainActivity
import it.evrovik.android.connequ.R
import it.evrovik.android.connequ.openMain
import it.evrovik.android.connequ.stubs.StandIns
import it.evrovik.android.connequ.ui.login.FormLoginFragment
import it.evrovik.android.connequ.ui.splash.SplashActivity
import it.evrovik.android.connequ.utils.SharedPreferencesManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 13: the news tab, the news detail and the news of a notification, from the registry's stand-in. */
@RunWith(RobolectricTestRunner::class)
class NewsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun standIns() {
        StandIns.start()
        StandIns.reset()
    }

    @After
    fun close() = Host.closeAll()

    private fun destination(activity: MainActivity) =
        Navigation.findNavController(activity, R.id.nav_host_fragment_activity_main).currentDestination?.id

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Waits for the news list; returns the titles of its rows (the trailing row has none). */
    private fun newsTitles(activity: MainActivity): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.rv_news)
        assertTrue(Host.waitFor { (list.adapter?.itemCount ?: 0) > 1 })
        Host.idle()
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_title).text.toString() }
    }

    private fun notification(id: Int) = Intent(app, MainActivity::class.java)
        .putExtra("notification_type", "notification_type_news").putExtra("notification_news_id", id)

    @Test
    fun newsTabListsNewsAndOpensDetail() {
        StandIns.store.addNews("Travel light", "Three bags for a weekend.", R.drawable.image_offine, "https://shop.example/blogs/news/travel")
        val activity = Host.openMain()
        activity.findViewById<View>(R.id.navigation_news).performClick()
        Host.idle()
        assertEquals(listOf("Welcome to Connequ", "New EggTag firmware", "Travel light", ""), newsTitles(activity))

        activity.findViewById<RecyclerView>(R.id.rv_news).getChildAt(2).performClick()
        Host.idle()
        assertEquals(R.id.newsDetailFragment, destination(activity))
        assertEquals("Travel light", activity.text(R.id.tv_title))
        assertEquals("Three bags for a weekend.", activity.text(R.id.tv_description))
        assertEquals(R.drawable.image_offine, shadowOf(activity.findViewById<ImageView>(R.id.iv_news).drawable).createdFromResId)
        activity.findViewById<View>(R.id.btn_web).performClick()
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(Uri.parse("https://shop.example/blogs/news/travel"), browser.data)

        activity.findViewById<View>(R.id.ib_left).performClick()
        Host.idle()
        assertEquals(R.id.navigation_news, destination(activity))
        assertEquals(4, newsTitles(activity).size)
    }

    @Test
    fun trailingRowOfAScrolledListShowsNoNews() {
        repeat(12) { StandIns.store.addNews("News $it", "Text $it", R.drawable.image_offine, "https://shop.example/blogs/news/$it") }
        val activity = Host.openMain()
        activity.findViewById<View>(R.id.navigation_news).performClick()
        Host.idle()
        newsTitles(activity)
        val list = activity.findViewById<RecyclerView>(R.id.rv_news)
        list.scrollBy(0, 50_000)
        Host.idle()
        val trailing = list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)!!.itemView
        assertEquals("", trailing.findViewById<TextView>(R.id.tv_title).text.toString())
        trailing.performClick()
        Host.idle()
        assertEquals(R.id.navigation_news, destination(activity))
    }

    @Test
    fun newsNotificationOpensThatNewsAfterLogin() {
        StandIns.store.addCustomer("ada@example.com", "secret1")
        SharedPreferencesManager(app).cookiesEnabled = "Y"
        val splash = Host.launch(SplashActivity::class.java, notification(2).setClass(app, SplashActivity::class.java)).get()
        Host.idle(12_000)
        splash.findViewById<View>(R.id.btn_login).performClick()
        Host.idle()
        val form = Host.fragment<FormLoginFragment>(splash).requireView()
        form.findViewById<EditText>(R.id.et_email).setText("ada@example.com")
        form.findViewById<EditText>(R.id.et_password).setText("secret1")
        form.findViewById<View>(R.id.btn_login).performClick()
        assertTrue(Host.waitFor { shadowOf(splash).peekNextStartedActivity() != null })

        val activity = Host.follow(splash, MainActivity::class.java).get()
        assertTrue(Host.waitFor { destination(activity) == R.id.newsDetailFragment })
        assertEquals("New EggTag firmware", activity.text(R.id.tv_title))
        activity.onBackPressedDispatcher.onBackPressed()
        Host.idle()
        assertEquals(R.id.navigation_news, destination(activity))

        // with the session now stored, the splash hands the id on as well
        val again = Host.launch(SplashActivity::class.java, notification(2).setClass(app, SplashActivity::class.java)).get()
        val main = Host.follow(again, MainActivity::class.java).get()
        assertTrue(Host.waitFor { destination(main) == R.id.newsDetailFragment })
    }

    @Test
    fun newsIdsOfNoNewsAndRegistryErrors() {
        Host.openMain()
        // the id -1 that a plain login passes opens nothing; an id not in the list leaves the list shown
        assertEquals(R.id.navigation_device, destination(Host.launch(MainActivity::class.java, notification(-1)).get()))
        val activity = Host.launch(MainActivity::class.java, notification(99)).get()
        assertEquals(3, newsTitles(activity).size)
        assertEquals(R.id.navigation_news, destination(activity))

        StandIns.stop()
        activity.findViewById<View>(R.id.navigation_device).performClick()
        Host.idle()
        val message = Host.awaitDialog { activity.findViewById<View>(R.id.navigation_news).performClick() }
        assertTrue("$message", message?.contains("registry.example") == true)
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.rv_news).adapter?.itemCount)
    }
}
