/*
 * Shows a three-page add-device tutorial in a ViewPager2 and, from its last page, requests
 * Bluetooth and location permissions before opening the scan screen. The device model comes in
 * through the arguments and the view model, then goes to the pager adapter and to the scan
 * destination. When every needed permission is granted, control reaches goToScan in one of three
 * ways: straight through checkPermissionsBle if the BLE service is already bound, through the
 * shared ServiceHandler callback once the service binds, or from onResume. goToScan clears that
 * callback so a later bind does not navigate again.
 */
package it.evrovik.android.connequ.ui.tutorial

import android.Manifest
import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import it.evrovik.android.connequ.R
import it.evrovik.android.connequ.adapter.TutorialViewPagerAdapter
import it.evrovik.android.connequ.base.BaseFragment
import it.evrovik.android.connequ.ble.service.BLEService
import it.evrovik.android.connequ.databinding.FragmentAddDeviceTutorialBinding
import it.evrovik.android.connequ.helpers.MainInstance
import it.evrovik.android.connequ.helpers.ServiceHandler
import it.evrovik.android.connequ.interfaces.ServiceCallback
import it.evrovik.android.connequ.utils.DialogUtils

class AddDeviceTutorialFragment :
    BaseFragment<FragmentAddDeviceTutorialBinding, AddDeviceTutorialViewModel>() {
    override val layoutResource = R.layout.fragment_add_device_tutorial
    override var binding: FragmentAddDeviceTutorialBinding? = null
    override var viewModel: AddDeviceTutorialViewModel? = null
    /**
     * The list is picked once per instance by API level. API 34 and up asks for seven permissions,
     * including the foreground-service ones. API 31 to 33 asks for five, adding the runtime
     * Bluetooth scan and connect permissions. Older versions ask only for Bluetooth and the two
     * location permissions.
     */
    private val permissions: Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
            arrayOf(
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.FOREGROUND_SERVICE_LOCATION,
                Manifest.permission.FOREGROUND_SERVICE
            )
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            arrayOf(
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        else arrayOf(
            Manifest.permission.BLUETOOTH,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    private var requestMultiplePermissions: ActivityResultLauncher<Array<String>>? = null
    private var serviceCallback: ServiceCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launcher is registered in onCreate because activity-result launchers must be
        // registered before the fragment is started. Until then it is null.
        requestMultiplePermissions = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permission ->
            // The notification permission is not required to continue
            var allGranted = true
            // For example, {ACCESS_FINE_LOCATION=false, BLUETOOTH_SCAN=true} clears allGranted and
            // opens the settings dialog. A result whose only denial is POST_NOTIFICATIONS, or an
            // empty map, leaves it true.
            for (entry in permission.entries) {
                if (!entry.value && entry.key != POST_NOTIFICATIONS)
                    allGranted = false
            }

            if (allGranted) {
                // If the service is not bound yet, navigation waits for
                // serviceCallback.onServiceConnected, which is registered below. If the service is
                // already bound, the BLE check runs at once.
                if (BLEService.instance?.isBleServiceBound != true) {
                    startService()
                } else {
                    checkPermissionsBle() {
                        goToScan()
                    }
                }
            } else {
                goToSettings()
            }
        }

        serviceCallback = object : ServiceCallback {
            override fun onServiceConnected() {
                checkPermissionsBle() {
                    goToScan()
                }
            }

            override fun onServiceDisconnected() {

            }

        }
        // ServiceHandler holds one shared callback, so registering here replaces any callback
        // another screen set.
        ServiceHandler.serviceCallback = serviceCallback

    }

    // Leaving the tutorial drops its callback, so a later bind does not navigate from it.
    override fun onDestroy() {
        // The identity check leaves alone any callback that another screen registered in the
        // meantime.
        if (ServiceHandler.serviceCallback === serviceCallback) ServiceHandler.serviceCallback = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(AddDeviceTutorialViewModel::class.java)
        binding = FragmentAddDeviceTutorialBinding.bind(view)

        // The data is bound before the adapter is built, so the device type is ready for the
        // pages. Without arguments, deviceModel stays null and the pages use their non-ITRACK
        // content.
        arguments?.let { bundle ->
            viewModel?.bindData(bundle)
        }
        val vp: ViewPager2 = binding!!.vpTutorial
        val tab: TabLayout = binding!!.tab
        // Moves the pager forward one page. Reaching index 2, the last page, shows the scan
        // button; for example, going from page 1 to page 2.
        val next: () -> Unit = {
            val nextItem = vp.currentItem + 1
            vp.currentItem = nextItem
            if (nextItem == 2) {
                binding!!.btnStartScan.visibility = View.VISIBLE
            }
        }
        vp.adapter = TutorialViewPagerAdapter(this, viewModel!!.deviceModel?.type, next)

        // The empty strategy gives the tabs no text or icon. The mediator only keeps the selected
        // tab and the pager page in step.
        TabLayoutMediator(tab, vp, TabLayoutMediator.TabConfigurationStrategy { _, _ ->

        }).attach()

        // After 100 ms the pager jumps to the first page without animation.
        Handler(Looper.getMainLooper()).postDelayed({
            vp.setCurrentItem(0, false)
        }, 100)

        // next only ever shows the button, so this listener is what hides it when the user leaves
        // page 2 by swiping or tapping a tab.
        tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                binding!!.btnStartScan.visibility =
                    if (tab != null && tab.position == 2) View.VISIBLE else View.GONE
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })

        binding!!.btnStartScan.setOnClickListener {

            // The background-location dialog appears only while no answer is stored. Either answer
            // is saved as "Y" or "N" and then the permission request runs, so the dialog never
            // stops the flow.
            if (mSharedPref.getBackgroundPermissionPosition() == null) {
                DialogUtils.showDialog(
                    activity,
                    getString(R.string.app_name),
                    getString(R.string.background_location_permission),
                    getString(R.string.allow),
                    getString(R.string.deny),
                    { dialog: DialogInterface, _: Int ->
                        mSharedPref.setBackgroundPermissionPosition("Y")
                        checkPermissions()
                        dialog.dismiss()
                    },
                    { dialog: DialogInterface, _: Int ->
                        mSharedPref.setBackgroundPermissionPosition("N")
                        checkPermissions()
                        dialog.dismiss()
                    }
                )
            } else {
                checkPermissions()
            }
        }
    }

    /**
     * This dialog is shown when a required permission is denied. Its positive action opens this
     * app's system details page, where permissions can be granted by hand.
     */
    private fun goToSettings() {
        DialogUtils.showDialog(
            activity,
            getString(R.string.app_name),
            getString(R.string.permission_needed),
            null,
            null,
            { dialog: DialogInterface, _: Int ->
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", activity?.packageName, null)
                }
                startActivity(intent)
                dialog.dismiss()
            },
            null
        )
    }

    private fun checkPermissions() {
        // This does nothing if the launcher is not registered yet.
        requestMultiplePermissions?.launch(permissions)
    }

    override fun onResume() {
        super.onResume()
        binding?.toolbar?.let {
            with(it) {
                resetLeft()
                setTitleText(R.string.associa_device)
                setTitleColor(ContextCompat.getColor(context, R.color.black))
                setLeftActionImage(
                    R.drawable.icon_arrow_back,
                    { activity?.onBackPressedDispatcher?.onBackPressed() },
                    R.string.back,
                )
            }
        }

        // On returning to the screen, for example from the settings page, a bound service goes on
        // to the scan unless the BLE stop flag is set. goToScan resets that flag.
        if (BLEService.instance?.isBleServiceBound == true && !MainInstance.getInstance().isBleStopForce()) {
            checkPermissionsBle() {
                goToScan()
            }
        }
    }

    internal fun goToScan() {
        // Both references are cleared first, so a later onServiceConnected cannot trigger a second
        // navigation to the scan screen.
        serviceCallback = null
        ServiceHandler.serviceCallback = null
        MainInstance.getInstance().setBleStopForce(false)
        val bundle = Bundle()
        // The model is passed under the same "device_select" key that
        // AddDeviceTutorialViewModel.bindData reads.
        bundle.putSerializable("device_select", viewModel?.deviceModel)
        // Uses the activity's nav host rather than this fragment's view.
        Navigation.findNavController(
            MainInstance.getInstance(),
            R.id.nav_host_fragment_activity_main
        ).navigate(R.id.scanDeviceFragment, bundle)
    }
}
