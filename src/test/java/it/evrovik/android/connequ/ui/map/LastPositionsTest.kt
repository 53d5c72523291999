package it.evrovik.android.connequ.ui.map

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.maps.SupportMapFragment
import it.evrovik.android.connequ.Host
import it.evrovik.android.connequ.MainActivity
import it.evrovik.android.connequ.R
import it.evrovik.android.connequ.ble.devices.helpers.DeviceType
import it.evrovik.android.connequ.ble.service.BLEService
import it.evrovik.android.connequ.deliverStarts
import it.evrovik.android.connequ.model.Device
import it.evrovik.android.connequ.openMain
import it.evrovik.android.connequ.closeAllWithServices
import it.evrovik.android.connequ.realServices
import it.evrovik.android.connequ.stubs.StandIns
import it.evrovik.android.connequ.stubs.Tags
import it.evrovik.android.connequ.utils.MappaUtils
import it.evrovik.android.connequ.utils.SharedPreferencesManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 11: positions recorded while a tag is connected, and the map of the last positions. */
@RunWith(RobolectricTestRunner::class)
class LastPositionsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = SharedPreferencesManager(app)
    private val gps = shadowOf(app.getSystemService(LocationManager::class.java))

    @After
    fun close() = Host.closeAllWithServices()

    /** The phone moves: a GPS fix a minute after the last one. */
    private fun fix(latitude: Double, longitude: Double) {
        Host.idle(61_000)
        gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).also {
            it.latitude = latitude
            it.longitude = longitude
            it.accuracy = 5f
            it.time = System.currentTimeMillis()
            it.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        Host.idle()
    }

    @Test
    fun positionsRecordedWhileConnectedOpenTheMap() {
        Host.realServices(true)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        Tags.bluetooth(true)
        gps.setLocationEnabled(true)
        StandIns.reset()
        prefs.userId = StandIns.store.addCustomer("ada@example.com", "secret1", "Ada", "Rossi").gid
        prefs.setBackgroundPermissionPosition("Y")
        val bag = Tags.itrack("00:11:22:33:44:81")
        prefs.saveDevice(Device("Backpack", false, "Work bag", bag.address, type = DeviceType.ITRACK))

        fix(45.4642, 9.1900)
        val activity: MainActivity = Host.openMain()
        Host.idle()
        Host.deliverStarts(BLEService.instance!!)
        Host.idle(10_500)
        assertTrue(bag.connected)
        fix(45.4642, 9.1900)
        fix(45.4700, 9.2000)
        val stored = prefs.getDeviceLocations(bag.address)!!
        assertEquals(listOf(45.4700 to 9.2000, 45.4642 to 9.1900), stored.map { it.latitude to it.longitude })
        assertFalse(stored.first().equals(null))

        ((activity.findViewById<ViewPager2>(R.id.wallet).getChildAt(0) as RecyclerView)
            .findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.card)).performClick()
        Host.idle()
        activity.findViewById<View>(R.id.btn_localizza).performClick()
        Host.idle()
        assertEquals(R.id.mapFragment, Navigation.findNavController(activity, R.id.nav_host_fragment_activity_main).currentDestination?.id)
        val map = Host.fragment<MapFragment>(activity)
        assertTrue(map.isResumed)
        assertTrue(Host.fragments(map.childFragmentManager).any { it is SupportMapFragment })
        assertEquals(app.getString(R.string.ultime_posizioni), activity.findViewById<TextView>(R.id.title).text)

        repeat(2) { activity.onBackPressedDispatcher.onBackPressed(); Host.idle() }
        Tags.bluetooth(false)
        Host.idle()
        assertTrue(gps.getLocationUpdateListeners().isEmpty())
        fix(45.4800, 9.2100)
        assertEquals(2, prefs.getDeviceLocations(bag.address)!!.size)
    }

    @Test
    fun numberedMarkerIcons() {
        val marker = MappaUtils.getMarkerIcon(app, 3)!!
        val selected = MappaUtils.getMarkerIcon(app, 3, true)!!
        val density = app.resources.displayMetrics.density
        assertEquals((36 * density).toInt(), marker.width)
        assertEquals((44 * density).toInt(), selected.height)
        assertNotEquals(marker.width, selected.width)
    }
}
