/*
 * Shows one stored BLE device: the view model takes the fragment arguments and yields a MAC
 * address, and the matching device from shared preferences fills the logo, image, subtitle, status
 * LED and sound switch. The find, alarm, LED and locate controls call BLEService.instance and
 * persist settings through mSharedPref. Connection, battery, firmware, RSSI and sound events
 * arrive on the view model's dataConnectionState flow and update both the local device object and
 * the views. Each resume rebuilds the toolbar and starts a firmware or battery read, whose results
 * come back through that same flow.
 */
package it.evrovik.android.connequ.ui.details.device

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import it.evrovik.android.connequ.R
import it.evrovik.android.connequ.base.BaseFragment
import it.evrovik.android.connequ.base.BaseViewModel.DeviceState
import it.evrovik.android.connequ.ble.devices.helpers.DeviceType
import it.evrovik.android.connequ.ble.service.BLEService
import it.evrovik.android.connequ.databinding.FragmentDeviceDetailBinding
import it.evrovik.android.connequ.model.Device
import it.evrovik.android.connequ.utils.DialogUtils
import it.evrovik.android.connequ.utils.Utils

class DeviceDetailFragment :
    BaseFragment<FragmentDeviceDetailBinding, DeviceDetailViewModel>() {
    /**
     * Looked up once per view creation and null when no stored device matches; the connection and
     * battery changes made from flow events stay in this object.
     */
    private var device: Device? = null
    override var binding: FragmentDeviceDetailBinding? = null
    override var viewModel: DeviceDetailViewModel? = null

    override val layoutResource: Int = R.layout.fragment_device_detail

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(DeviceDetailViewModel::class.java)
        binding = FragmentDeviceDetailBinding.bind(view)

        // bindData has to run before macAddress is read on the next statement, so the lookup uses
        // the argument value.
        arguments?.let { viewModel!!.bindData(it) }

        device = mSharedPref.getDeviceByMacAddress(viewModel!!.macAddress)

        //ICON LOGO
        binding?.ivLogo?.setImageResource(device?.let { Utils.getDeviceLogo(it) } ?: 0)

        //ICON DEVICE
        binding?.ivDevice?.setImageResource(device?.let { Utils.getDeviceImage(it) } ?: 0)

        //SUBTITLE
        binding?.tvSubtitle?.text = device?.subtitle

        // CONNECTION STATE
        setDeviceConnectionState(device?.connect)

        // SOUND
        binding?.swAlarm?.isChecked = mSharedPref.getDeviceSoundEnabled(device?.macAddress)

        // Sends the new sound state to the service, if one is running, and persists it; with no
        // device the preference is stored under an empty key.
        binding?.swAlarm?.setOnCheckedChangeListener { _, isChecked ->
            BLEService.instance?.setDeviceSound(device?.macAddress, device?.type, isChecked)
            mSharedPref.setDeviceSoundEnabled(device?.macAddress ?: "", isChecked)
        }
        // TROVAMI
        val service = BLEService.instance
        // The label records whether a find is in progress: stop_finding appears only when the
        // service has the find flag set and the device is connected.
        binding?.btnTrovami?.text =
            if (service != null && service.isButtonFindClicked && device != null && device?.connect == true) getString(
                R.string.stop_finding
            ) else getString(R.string.trovami)
        // Hidden unless connected and the service reports an alert sound for this MAC; with no
        // service running, the comparison with true fails, so the button is hidden.
        binding?.btnTrovami?.visibility =
            if (device !=
                null && device?.connect == true
                && BLEService.instance?.checkAlertSound(device?.macAddress) == true
            ) View.VISIBLE else View.GONE
        // Clickability follows the connection state only, separately from the visibility rule
        // above.
        binding?.btnTrovami?.isClickable = device != null && device?.connect == true

        binding?.btnTrovami?.setOnClickListener {
            // Sets the flag so that the next SoundEnabled event rewrites the label and clears the
            // flag again once sound stops.
            BLEService.instance?.isButtonFindClicked = true
            // The current label is the state: the trovami text means start a find, and any other
            // text means stop. The label itself changes only when a SoundEnabled event arrives.
            val startFinding = binding?.btnTrovami?.text == getString(R.string.trovami)

            BLEService.instance?.findMe(device?.macAddress, startFinding)
        }

        binding?.swAlarm?.visibility = if (device != null && device?.connect == true) View.VISIBLE else View.GONE

        binding?.tvAlarm?.visibility = if (device != null && device?.connect == true) View.VISIBLE else View.GONE

        binding?.btnLocalizza?.setOnClickListener {
            val backgroundState = mSharedPref.getBackgroundPermissionPosition()
            // A missing value or "N" (in any case) blocks the map; any other stored value goes on
            // to the location check.
            if (backgroundState == null || backgroundState.equals("N", ignoreCase = true)) {
                DialogUtils.showDialog(
                    activity,
                    getString(R.string.app_name),
                    getString(R.string.no_position)
                )
            } else {
                val locationDevices = mSharedPref.getDeviceLocations(device?.macAddress)

                // The map also needs at least one stored location for this MAC; otherwise the same
                // no_position dialog is shown.
                if (locationDevices == null || locationDevices.isEmpty()) {
                    DialogUtils.showDialog(activity, getString(R.string.app_name), getString(R.string.no_position))
                } else {
                    val bundle = Bundle()
                    // The settings navigation in onResume uses the same "device_select" key, so
                    // the receiving screens read the device under one name.
                    bundle.putSerializable("device_select", device)
                    Navigation.findNavController(it).navigate(R.id.mapFragment, bundle)
                }
            }
        }

        // Collection pauses while the fragment is not resumed, so the UI is not touched in the
        // background, and ends with this view.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel?.dataConnectionState?.collect { state ->
                if (state is DeviceState.ConnectionSuccess) {
                    device?.connect = true
                    setDeviceConnectionState(true)
                } else if (state is DeviceState.Disconnection) {
                    device?.connect = false
                    setDeviceConnectionState(false)
                } else if (state is DeviceState.BatteryLevelValue) {
                    device?.batteryLevel = state.batteryLevel
                    binding?.tvBattery?.text = "${state.batteryLevel} %"
                } else if (state is DeviceState.FirmwareValue) {
                    // On an EGGTAG, onResume reads the firmware first, and this battery read
                    // follows its result, so the device gets both values.
                    BLEService.instance?.readBatteryLevel(device?.macAddress)
                    // A tag that is not the new kind swaps the find and alarm controls for the LED
                    // switch; each FirmwareValue event replaces the previous listener.
                    if (!state.isNewEggTag) {
                        binding?.btnTrovami?.visibility = View.GONE
                        binding?.swAlarm?.visibility = View.GONE
                        binding?.tvAlarm?.visibility = View.GONE
                        binding?.swLed?.visibility = View.VISIBLE
                        binding?.tvLed?.visibility = View.VISIBLE
                        // per usare lo switch
                        binding?.swLed?.setOnCheckedChangeListener { _, isChecked ->
                            BLEService.instance?.ledStripWrite(device?.macAddress, isChecked)
                        }
                    }
                } else if (state is DeviceState.RssiValue) {
                    // RSSI events can be for other devices, so only a case-insensitive MAC match
                    // updates the distance.
                    if (state.macAddress.equals(device?.macAddress, ignoreCase = true)) {
                        context?.let {
                            binding!!.tvDistance.text =
                                it.getString(R.string.distance, Utils.getDistance(it, state.rssi))
                        }
                    }
                } else if (state is DeviceState.SoundEnabled) {
                    val instance = BLEService.instance
                    // Reacts only while a find started from the button is pending; setting the
                    // flag to isEnabled ends it when sound stops, so later events leave the label
                    // alone.
                    if (instance != null && instance.isButtonFindClicked) {
                        binding?.btnTrovami?.text =
                            if (state.isEnabled) getString(R.string.stop_finding) else getString(
                                R.string.trovami
                            )
                        BLEService.instance?.isButtonFindClicked = state.isEnabled
                    }
                }
            }
        }

        registerAReceiver()
    }

    /**
     * Null counts as disconnected, so a missing device shows the grey LED and the reset values.
     */
    private fun setDeviceConnectionState(isConnection: Boolean?) {
        if (isConnection == true) {
            binding?.tvStatus?.text = context?.getString(R.string.connect)
            context?.let {
                binding?.led?.background = ContextCompat.getDrawable(it, R.drawable.blue_led)
            }

        } else {
            binding?.tvStatus?.text = context?.getString(R.string.disconnect)
            context?.let {
                binding?.led?.background = ContextCompat.getDrawable(it, R.drawable.grey_led)
                // On disconnect the battery shows 0 % and the distance argument is empty, and the
                // persisted sound setting is set back to enabled.
                binding?.tvBattery?.text = "0 %"
                binding!!.tvDistance.text = it.getString(R.string.distance, "")
            }
            // set to default when connection is lost
            mSharedPref.setDeviceSoundEnabled(device?.macAddress ?: "", true)
        }
    }

    override fun onResume() {
        super.onResume()
        binding?.toolbar?.apply {
            resetLeft()
            setTitleText(device?.title ?: "")
            setLeftActionImage(R.drawable.icon_arrow_back, {
                this@DeviceDetailFragment.activity?.onBackPressedDispatcher?.onBackPressed()
            }, R.string.back)
            setRightActionImage(R.drawable.icon_setting, { view ->
                val bundle = Bundle()
                bundle.putSerializable("device_select", device)
                Navigation.findNavController(view).navigate(R.id.deviceSettingsFragment, bundle)
            }, R.string.settings)
        }

        // An EGGTAG gets its battery level indirectly through the firmware reply (see the
        // FirmwareValue branch); every other type reads the battery directly.
        if (device?.type == DeviceType.EGGTAG) {
            BLEService.instance?.readFirmware(device?.macAddress, device?.type)
        } else {
            BLEService.instance?.readBatteryLevel(device?.macAddress)
        }
    }
}
