/*
 * Drives MainActivity under Robolectric. Before each test the StandIns are started and then reset,
 * and after it every activity Host opened is closed. One test checks the start destination and
 * that every bottom-bar tab click moves both the nav controller and the bar's selection. The other
 * relaunches the activity under several default locales and compares, before and after each
 * launch, the topic operations Firebase Messaging holds pending, together with the language stored
 * through SharedPreferencesManager. The topic check reads private library fields by reflection, so
 * it depends on those field names.
 */
package it.evrovik.android.connequ

import android.view.View
import androidx.navigation.Navigation
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.FirebaseMessaging
import it.evrovik.android.connequ.stubs.StandIns
import it.evrovik.android.connequ.ui.home.HomeFragment
import it.evrovik.android.connequ.utils.SharedPreferencesManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale

/** MainActivity: the logged-in start and its tab bar; job 16, the news topic of the system language. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Built on the same application the launched activities run in, so it reads back the language
     * the app stores.
     */
    private val prefs = SharedPreferencesManager(app)

    @Before
    fun standIns() {
        StandIns.start()
        StandIns.reset()
    }

    /**
     * Closes what Host opened, so the next test starts with no MainActivity left from this one.
     */
    @After
    fun close() = Host.closeAll()

    /**
     * The id of the destination the main nav host shows, or null while the controller has none.
     */
    private fun destination(activity: MainActivity) =
        Navigation.findNavController(activity, R.id.nav_host_fragment_activity_main).currentDestination?.id

    @Test
    fun sessionOpensHomeAndTabsSwitchScreens() {
        val activity = Host.openMain()
        // A new session starts on navigation_device, and the next call looks that screen up as a
        // HomeFragment.
        assertEquals(R.id.navigation_device, destination(activity))
        Host.fragment<HomeFragment>(activity)
        val bar = activity.findViewById<BottomNavigationView>(R.id.nav_view)
        // The loop ends on navigation_device, so it also checks the return to the start tab. Each
        // click is followed by an idle so the navigation runs before the destination and
        // selectedItemId are compared.
        for (tab in listOf(R.id.navigation_news, R.id.navigation_shop, R.id.navigation_account, R.id.navigation_device)) {
            bar.findViewById<View>(tab).performClick()
            Host.idle()
            assertEquals(tab, destination(activity))
            assertEquals(tab, bar.selectedItemId)
        }
    }

    /**
     * The topic operations the real Firebase Messaging holds pending, by kind ("S!news_it": subscribe, "U!…":
     * unsubscribe), counted: without Play services they never reach its server here, so each call stays.
     */
    private fun pendingTopicOperations(): Map<String, Int> {
        // Keys such as S!news_it name one operation, and the deque under a key grows by one per
        // call. The counts returned therefore let a caller tell new calls from earlier ones.
        val messaging = FirebaseMessaging.getInstance()
        val task = FirebaseMessaging::class.java.getDeclaredField("topicsSubscriberTask").apply { isAccessible = true }.get(messaging) as Task<*>
        // The subscriber task completes asynchronously. Reading its result before completion
        // throws, hence the wait.
        assertTrue(Host.waitFor { task.isComplete })
        val subscriber = task.result!!
        @Suppress("UNCHECKED_CAST")
        val pending = subscriber.javaClass.getDeclaredField("pendingOperations").apply { isAccessible = true }.get(subscriber) as Map<String, java.util.ArrayDeque<*>>
        return pending.mapValues { it.value.size }
    }

    /** Launches MainActivity in [locale]; returns the topic operations it asked Firebase Messaging for. */
    private fun topicCallsIn(locale: Locale, expected: Int): Set<String> {
        // The default locale is set before the launch, because it is what the activity compares
        // with the stored language. Pending operations from earlier launches stay queued, so they
        // are taken as the baseline.
        Locale.setDefault(locale)
        val before = pendingTopicOperations()
        Host.launch(MainActivity::class.java)
        // An operation counts as added when its count rose above the baseline. For example,
        // U!news_en at 1 before and 2 after is added, and a key absent before counts from 0.
        fun added() = pendingTopicOperations().filter { (op, n) -> n > (before[op] ?: 0) }.keys
        // The wait's result is not asserted. With expected 0 it is met at once, and a shortfall
        // after 3 s still shows up in the caller's equality check on the returned set.
        Host.waitFor(3000) { added().size >= expected }
        // Closing here keeps each locale's launch separate, so the next call starts a new
        // MainActivity.
        Host.closeAll()
        return added()
    }

    @Test
    fun newsTopicFollowsSystemLanguage() {
        val start = Locale.getDefault()
        try {
            // A first launch in the test's default locale stores en, the value the next launch
            // compares with.
            Host.openMain()
            Host.closeAll()
            assertEquals("en", prefs.getSystemLanguage())
            // Every change of language unsubscribes from all three news topics and subscribes to
            // one, which makes four added operations.
            val leaveAll = setOf("U!news_it", "U!news_en", "U!news_ko")
            assertEquals(leaveAll + "S!news_it", topicCallsIn(Locale.ITALY, 4))
            assertEquals("it", prefs.getSystemLanguage())
            // same language as stored: no topic calls
            assertEquals(emptySet<String>(), topicCallsIn(Locale.ITALY, 0))
            assertEquals(leaveAll + "S!news_ko", topicCallsIn(Locale.KOREA, 4))
            assertEquals("ko", prefs.getSystemLanguage())
            // any other language follows the English news
            assertEquals(leaveAll + "S!news_en", topicCallsIn(Locale.GERMANY, 4))
            // The stored value is the language code itself, de, even though the topic followed is
            // news_en.
            assertEquals("de", prefs.getSystemLanguage())
        } finally {
            // Restores the JVM default locale even when an assertion fails, so later tests see the
            // starting one.
            Locale.setDefault(start)
        }
    }
}
