/*
 * Scans over Bluetooth LE for the device type given in the fragment arguments, shows a three-frame
 * scanning animation meanwhile, then opens a result screen. onViewCreated binds the view model
 * from the arguments, starts the animation and the scan, and collects the connection state. A
 * success that carries an address leads to result code 1, and an error leads to code 2. The stop
 * button, the toolbar arrow and system back all reach one back callback, which stops the scan and
 * the animation before popping.
 */
package it.evrovik.android.connequ.ui.scan

import android.bluetooth.le.ScanCallback
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import it.evrovik.android.connequ.R
import it.evrovik.android.connequ.base.BaseFragment
import it.evrovik.android.connequ.base.BaseViewModel
import it.evrovik.android.connequ.ble.devices.helpers.DeviceType
import it.evrovik.android.connequ.ble.service.BLEService
import it.evrovik.android.connequ.databinding.FragmentScanBinding
import it.evrovik.android.connequ.helpers.MainInstance
import it.evrovik.android.connequ.utils.LocationUtils

class ScanFragment : BaseFragment<FragmentScanBinding, ScanViewModel>() {
    /**
     * Created by BLEService for this scan and kept so that stopScan can pass the same instance
     * back.
     */
    private var callback: ScanCallback? = null

    override val layoutResource: Int
        get() = R.layout.fragment_scan

    override var viewModel: ScanViewModel? = null
    override var binding: FragmentScanBinding? = null

    var mHandler: Handler? = null // Handler for running animation
    private var mStatusChecker // Runnable that advances the animation every 700 ms
            : Runnable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This must happen before bindData and before deviceName is read to start the scan.
        viewModel = ViewModelProvider(this)[ScanViewModel::class.java]

        binding = FragmentScanBinding.bind(view)

        arguments?.let {
            viewModel?.bindData(it)
        }

        // Only ITRACK gets the connequ logo; a null model and every other type, ILCK included, get
        // the eggtag logo.
        if (viewModel?.deviceModel?.type == DeviceType.ITRACK) {
            binding?.ivStepLogo?.setImageResource(R.drawable.connequ_scan_0)
        } else {
            binding?.ivStepLogo?.setImageResource(R.drawable.eggtag_scan_0)
        }

        /*
         * Custom back press for animation
         */
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                // Stops the scan and the animation before popping so neither goes on for a
                // fragment that is leaving.
                override fun handleOnBackPressed() {
                    stopScan()
                    stopImageAnimation()
                    Navigation.findNavController(view).popBackStack()
                }
            })

        startImageAnimation()

        registerAReceiver()

        // The scan starts only when the service instance exists and returns a callback.
        callback = BLEService.instance?.createScanCallback()
        BLEService.instance?.let { service ->
            callback?.let { call ->
                service.startScan(viewModel!!.deviceName, call)
            }
        }

        // Collection only runs while the fragment is resumed, so navigation never starts from a
        // stopped fragment, and ends with this view.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel?.dataConnectionState?.collect {
                when (it) {
                    is BaseViewModel.DeviceState.ConnectionSuccess -> {
                        // An empty or null address list is ignored, so the fragment stays on
                        // screen; if there are several addresses, only the first is stored.
                        if (!it.devicesAddress.isNullOrEmpty()) {
                            viewModel?.deviceModel?.macAddress =
                                it.devicesAddress.elementAt(0)

                            context?.let {
                                LocationUtils.trackLocation(it)
                            }
                            goToSuccessTYP()
                        }
                    }
                    is BaseViewModel.DeviceState.RssiValue -> {

                    }

                    is BaseViewModel.DeviceState.ConnectionError -> {
                        goToErrorTYP()
                    }
                    is BaseViewModel.DeviceState.Disconnection -> {}
                    null -> {
                    }
                    else -> {}
                }
            }
        }

        // stopScan runs here and again in the back callback, which also stops the animation and
        // pops.
        binding!!.btnStopScan.setOnClickListener { v: View? ->
            stopScan()
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    /**
     * Navigates through the activity's nav host rather than this view. It carries the device
     * model, which now holds the scanned MAC address, and code 1 under extra_success.
     */
    fun goToSuccessTYP() {
        val bundle = Bundle()
        bundle.putSerializable("device_select", viewModel?.deviceModel)
        bundle.putInt("extra_success", 1)

        val navController: NavController = Navigation.findNavController(
            MainInstance.getInstance(),
            R.id.nav_host_fragment_activity_main
        )
        navController.navigate(R.id.action_scanDeviceFragment_to_typConnectionFragment, bundle)
    }

    /**
     * Builds the same bundle as goToSuccessTYP but with code 2, and navigates straight to the
     * destination id instead of through an action.
     */
    fun goToErrorTYP() {
        val bundle = Bundle()
        bundle.putSerializable("device_select", viewModel?.deviceModel)
        bundle.putInt("extra_success", 2)

        val navController: NavController = Navigation.findNavController(
            MainInstance.getInstance(),
            R.id.nav_host_fragment_activity_main
        )
        navController.navigate(R.id.typConnectionFragment, bundle)
    }


    private fun stopScan() {

        val mainActivity = MainInstance.getInstance()
        callback?.let {
            // The BLE stop runs only if a callback was created; the force-stop flag on the main
            // activity is set either way.
            BLEService.instance?.stopScan(ArrayList(), it, listOf(), true)
        }
        mainActivity.setBleStopForce(true)
    }

    /**
     * Frames cycle 1 → 2 → 3 → 1: both images hidden, then only ivScan1, then only ivScan2, so a
     * full cycle takes 3 × 700 ms = 2.1 s. run is called once directly, so the first frame appears
     * at once.
     */
    private fun startImageAnimation() {
        mHandler = Handler(Looper.getMainLooper())
        var count = 1
        mStatusChecker = object : Runnable {
            override fun run() {
                try {
                    if (count <= 3) {
                        when (count) {
                            1 -> {
                                binding?.ivScan1?.visibility = View.GONE
                                binding?.ivScan2?.visibility = View.GONE
                                count++
                            }
                            2 -> {
                                binding?.ivScan1?.visibility = View.VISIBLE
                                binding?.ivScan2?.visibility = View.GONE
                                count++
                            }
                            3 -> {
                                binding?.ivScan1?.visibility = View.GONE
                                binding?.ivScan2?.visibility = View.VISIBLE
                                count = 1
                            }
                        }
                    } else {
                        mHandler?.removeCallbacks(this)
                        mHandler = null
                    }
                } finally {
                    // Reposts through whatever mHandler currently holds, so once
                    // stopImageAnimation clears it, no further frame is scheduled.
                    mHandler?.postDelayed(this, 700)
                }
            }
        }
        mStatusChecker?.run()
    }

    /**
     * Calling this twice (on back press and then in onDestroyView) or before the animation has
     * started finds nothing to remove.
     */
    private fun stopImageAnimation() {
        mStatusChecker?.let {
            mHandler?.removeCallbacks(it)
        }
        mHandler = null
    }

    // A result screen replaces this view without the back press, so the animation stops here too.
    override fun onDestroyView() {
        stopImageAnimation()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Reconfigured on every resume; the arrow goes through the dispatcher, so it takes the
        // same stop-and-pop path as system back.
        binding?.toolbar?.let {
            it.resetLeft()
            it.setTitleText(R.string.associa_device)
            it.setLeftActionImage(R.drawable.icon_arrow_back, {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }, R.string.back)

        }
    }
}
