/*
 * Shows the user's saved devices in a looping ViewPager2 carousel and keeps each card in step with
 * Bluetooth LE connection events. onViewCreated loads the devices from shared preferences into the
 * view model, builds the adapter and pager, and starts the BLE service when the view model holds
 * more than one entry. Once the service connects, serviceCallback starts a scan for the view
 * model's MAC addresses. Connection-state events from the view model's flow are applied in the
 * same order each time: view model first, then shared preferences, then the adapter. onResume
 * re-syncs connection flags from ConnectionManager's open GATT map and restarts scanning if
 * needed.
 */
package it.evrovik.android.connequ.ui.home

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import it.evrovik.android.connequ.R
import it.evrovik.android.connequ.adapter.InfiniteRecyclerAdapter
import it.evrovik.android.connequ.base.BaseFragment
import it.evrovik.android.connequ.base.BaseViewModel.DeviceState
import it.evrovik.android.connequ.ble.service.BLEService
import it.evrovik.android.connequ.ble.service.ble_connection.ConnectionManager
import it.evrovik.android.connequ.ble.service.helpers.BluetoothReceiver
import it.evrovik.android.connequ.databinding.FragmentHomeBinding
import it.evrovik.android.connequ.helpers.MainInstance
import it.evrovik.android.connequ.helpers.ServiceHandler
import it.evrovik.android.connequ.interfaces.ServiceCallback
import it.evrovik.android.connequ.utils.LocationUtils
import it.evrovik.android.connequ.utils.ViewPagerTransformers
import java.util.Locale
import kotlinx.coroutines.flow.collect

class HomeFragment : BaseFragment<FragmentHomeBinding, HomeViewModel>() {

    /**
     * Stays null until onViewCreated, so code reached before that point sees a null view model.
     */
    override var viewModel: HomeViewModel? = null

    override var binding: FragmentHomeBinding? = null

    private var infiniteRecyclerAdapter: InfiniteRecyclerAdapter? = null

    /**
     * Registered in onCreate because activity-result launchers must be registered before the
     * fragment reaches STARTED. The permission result is ignored.
     */
    private var requestPermission: ActivityResultLauncher<String>? = null

    override val layoutResource: Int = R.layout.fragment_home

    /**
     * Installed into ServiceHandler just before startService(), so the scan begins only after the
     * service is connected.
     */
    private val serviceCallback = object : ServiceCallback {
        override fun onServiceConnected() {
            checkPermissionsBle {
                // The isBleServiceScan flag stops a second scan while one is running. The
                // Disconnection and ConnectionError branches and onResume reset it to false so a
                // new scan can start.
                if (BLEService.instance?.isBleServiceScan != true) {
                    val macAddresses = viewModel?.getMacAddress() ?: listOf()
                    BLEService.instance?.startScan(macAddresses)
                }
            }
        }

        override fun onServiceDisconnected() {

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The empty callback means the grant or denial is not acted on here.
        requestPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[HomeViewModel::class.java]
        binding = FragmentHomeBinding.bind(view)

        // Colours the title in two parts. Where the parts split depends on the device language, so
        // each translation must be long enough for its fixed indices, or setSpan throws. For
        // Italian and a 15-character string, indices 0–5 are black, index 6 is left unstyled and
        // 7–14 take colorPrimary. Korean splits at 2/3 and every other language at 3/4.
        val text = getString(R.string.i_miei_prodotti)
        val spannableString = SpannableString(text)
        context?.let {
            if (Locale.getDefault().language == Locale.ITALIAN.language) {
                spannableString.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(it, R.color.black)), 0, 6,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                        (ForegroundColorSpan(ContextCompat.getColor(it, R.color.colorPrimary))), 7,
                        spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else if (Locale.getDefault().language == Locale.KOREA.language) {
                spannableString.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(it, R.color.black)), 0, 2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                        (ForegroundColorSpan(ContextCompat.getColor(it, R.color.colorPrimary))), 3,
                        spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else {
                spannableString.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(it, R.color.black)), 0, 3,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                        (ForegroundColorSpan(ContextCompat.getColor(it, R.color.colorPrimary))), 4,
                        spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        binding?.title?.text = spannableString

        val devices = mSharedPref.userDevices ?: listOf()
        viewModel?.updateUserDevices(devices)

        // The non-null assertion holds because viewModel was assigned a few lines above. The first
        // lambda opens a device's detail page with its MAC and connection flag. The second opens
        // the add-device page.
        infiniteRecyclerAdapter = InfiniteRecyclerAdapter(context, viewModel!!.devices, { device ->
            val bundle = Bundle().apply {
                putString("mac_address", device.macAddress)
                putBoolean("is_connect", device.connect)
            }
            Navigation.findNavController(view).navigate(R.id.deviceDetailFragment, bundle)
        }, {
            Navigation.findNavController(view).navigate(R.id.addDeviceFragment)
        })

        // Caps the transformer's argument at 3: for example, 2 devices pass 2 and 5 devices pass
        // 3.
        binding?.wallet?.setPageTransformer(
                ViewPagerTransformers(if ((viewModel?.devices?.size ?: 0) < 3) (viewModel?.devices?.size ?: 0) else 3)
        )

        // The infinite-scroll callback treats the pager as holding size + 2 pages, and this limit
        // keeps all of them attached.
        binding?.wallet?.offscreenPageLimit = (viewModel?.devices?.size ?: 0) + 2
        binding?.wallet?.adapter = infiniteRecyclerAdapter
        binding?.wallet?.rotationX = 180f
        // Child 0 of a ViewPager2 is its inner RecyclerView; turning off its overscroll stops the
        // edge glow at the wrap-around pages.
        binding?.wallet?.getChildAt(0)?.overScrollMode = RecyclerView.OVER_SCROLL_NEVER

        binding?.cardFake?.isVisible = (viewModel?.devices?.size ?: 0) > 2
        if ((viewModel?.devices?.size ?: 0) > 1) {
            binding?.containerStart?.isVisible = false
            binding?.wallet?.isVisible = true
            // Posted so the item is set after the adapter is attached and laid out. Page 1 is
            // where the wrap-around callback also lands when it passes the last page.
            binding?.wallet?.post {
                binding?.wallet?.currentItem = 1
            }
            // The page count passed here must match the count the adapter produces, or the jumps
            // land on the wrong pages.
            onInfinitePageChangeCallback((viewModel?.devices?.size ?: 0) + 2)
            // The service is started only when it isn't bound yet and the user hasn't pressed
            // disconnect, so an explicit disconnect is not undone by returning to this screen.
            if (BLEService.instance?.isBleServiceBound != true) {
                if (BLEService.instance?.isButtonDisconnectClicked != true) {
                    ServiceHandler.serviceCallback = serviceCallback
                    startService()
                }

            }
        } else {
            binding?.containerStart?.isVisible = true
            binding?.wallet?.isVisible = false
        }

        binding?.btnAddDevice?.setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.addDeviceFragment)
        }

        // launchWhenResumed suspends collection while the fragment is not resumed, so events are
        // handled only while it is on screen.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel?.dataConnectionState?.collect {
                when (it) {
                    is DeviceState.ConnectionSuccess -> {
                        // Starts location tracking on every successful connection. RSSI reads are
                        // requested only after the cards and preferences show the device as
                        // connected.
                        if (!it.devicesAddress.isNullOrEmpty()) {
                            viewModel?.updateDeviceConnection(it.devicesAddress, true)
                            context?.let { context ->
                                LocationUtils.trackLocation(context)
                            }
                            it.devicesAddress.forEach { address ->
                                updateAdapterDevice(address)
                                mSharedPref.updateDeviceConnection(address, true)
                            }
                            readRssi(it.devicesAddress)
                        }
                    }
                    is DeviceState.Disconnection -> {
                        // An address list containing "all" resets every device at once. The view
                        // model is reloaded from preferences and the whole adapter is rebound,
                        // rather than refreshing card by card.
                        if (it.devicesAddress?.contains("all") == true) {
                            mSharedPref.updateAllDeviceConnection(false)
                            viewModel?.updateUserDevices(mSharedPref.userDevices ?: listOf())
                            BLEService.instance?.clearConnectedDevices()
                            LocationUtils.stopTrackLocation()
                            updateAdapter()
                        } else {
                            if (!it.devicesAddress.isNullOrEmpty()) {
                                viewModel?.updateDeviceConnection(it.devicesAddress, false)

                                // Resetting the scan flag lets the next onResume or service
                                // connection start a scan again for the dropped devices.
                                BLEService.instance?.let { ref ->
                                    ref.isBleServiceScan = false
                                }
                                it.devicesAddress.forEach { address ->
                                    mSharedPref.updateDeviceConnection(address, false)
                                    // After a disconnect, each dropped device's sound setting is
                                    // put back to enabled in preferences.
                                    mSharedPref.setDeviceSoundEnabled(address,true)
                                    updateAdapterDevice(address)
                                }
                            }
                        }

                    }
                    is DeviceState.RssiValue -> {
                        // The distance needs a context, but the card is refreshed even when the
                        // context is null.
                        context?.let { context ->
                            viewModel?.updateDeviceDistance(context, it.macAddress, it.rssi)
                        }
                        updateAdapterDevice(it.macAddress)
                    }
                    is DeviceState.ConnectionError -> {
                        // Ignores errors with an empty MAC. Otherwise the device is handled the
                        // same way as a single-device disconnection.
                        if (it.macAddress.isNotEmpty()) {
                            viewModel?.updateDeviceConnection(listOf(it.macAddress), false)
                            BLEService.instance?.let { ref ->
                                ref.isBleServiceScan = false
                            }
                            mSharedPref.updateDeviceConnection(it.macAddress, false)
                            mSharedPref.setDeviceSoundEnabled(it.macAddress,true)
                            updateAdapterDevice(it.macAddress)
                        }
                    }
                    else -> {}
                }
            }


        }

        registerAReceiver()
        registerBleReceiver()
    }

    // Jumps from the edge pages back to the real items so the carousel loops endlessly.
    private fun onInfinitePageChangeCallback(listSize: Int) {
        binding?.wallet?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)

                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    when (binding?.wallet?.currentItem) {
                        listSize - 1 -> {
                            binding?.wallet?.setCurrentItem(1, false)
                            binding?.wallet?.post {
                                binding?.wallet?.requestTransform()
                            }
                        }
                        0 -> {
                            binding?.wallet?.setCurrentItem(listSize - 2, false)
                            binding?.wallet?.post {
                                binding?.wallet?.requestTransform()
                            }
                        }
                    }
                }
            }
        })
    }

    // Unregisters the receiver of registerBleReceiver from the context it was registered on.
    private var unregisterBleReceiver: (() -> Unit)? = null

    private fun registerBleReceiver() {
        // The receiver gets the view model and listens for Bluetooth adapter state changes.
        val br: BroadcastReceiver = BluetoothReceiver(viewModel)
        val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        // The receiver is registered on the application-level instance, and unregistered when
        // this view is destroyed; the next view registers its own.
        val host = MainInstance.getInstance()
        host.registerReceiver(br, filter)
        unregisterBleReceiver = { host.unregisterReceiver(br) }
    }

    override fun onDestroyView() {
        // The field is cleared after unregistering, so a repeated onDestroyView doesn't unregister
        // twice, which would throw IllegalArgumentException.
        unregisterBleReceiver?.invoke()
        unregisterBleReceiver = null
        super.onDestroyView()
    }

    fun updateAdapter() {
        // Rebinds the adapter with the view model's whole list. updateAdapterDevice refreshes one
        // card by MAC instead.
        infiniteRecyclerAdapter?.updateDevices(viewModel?.devices ?: arrayListOf())
    }

    fun updateAdapterDevice(macAddress: String) {
        infiniteRecyclerAdapter?.updateDevice(macAddress)
    }

    /**
     * Sends one RSSI request per address; nothing is sent while no service instance exists.
     */
    fun readRssi(macAddress: List<String>) {
        macAddress.forEach {
            BLEService.instance?.readRssi(it)
        }
    }

    private fun checkNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermission?.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    override fun onResume() {
        super.onResume()
        // Clears the view model's flow before syncing connection flags from the live GATT map.
        viewModel?.clearFlow()
        if (ConnectionManager.deviceGattMap.isNotEmpty()) {
            val addresses = arrayListOf<String>()
            // The map's keys are Bluetooth devices; their addresses are marked connected in the
            // view model.
            ConnectionManager.deviceGattMap.keys.forEach { addresses.add(it.address) }
            viewModel?.updateCondition(addresses, true)
        } else {
            // With no open GATT connections, the scan flag is reset unless the user pressed
            // disconnect. A null service instance also skips the reset, because the check is ==
            // false.
            if (BLEService.instance?.isButtonDisconnectClicked == false) {
                BLEService.instance?.let { ref ->
                    ref.isBleServiceScan = false
                }
            }
        }
        // Uses the same device-count condition as onViewCreated and scans only when the service is
        // already bound; an unbound service starts its scan through serviceCallback instead.
        if (BLEService.instance?.isBleServiceBound == true && (viewModel?.devices?.size ?: 0) > 1) {
            checkPermissionsBle {
                if (BLEService.instance?.isBleServiceScan != true) {
                    val macAddresses = viewModel?.getMacAddress() ?: listOf()
                    BLEService.instance?.startScan(macAddresses)
                }
            }
        }

    }

}
