/*
 * A settings screen for one saved Bluetooth device, where the user can rename it, add it to or
 * remove it from a polling list kept in shared preferences, delete it, and connect or disconnect
 * it. The device reaches the view model through the fragment arguments, and changes to it are
 * saved through mSharedPref. Connect and disconnect requests go to BLEService. The results come
 * back as DeviceState values on viewModel.dataConnectionState, and the collector uses them to
 * update the stored device, the button label and the back stack. Deleting a connected device first
 * forces a disconnection and sets isForceDisconnection, so the Disconnection state that follows
 * finishes the delete instead of just marking the device disconnected.
 */
package it.evrovik.android.connequ.ui.settings

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import it.evrovik.android.connequ.R
import it.evrovik.android.connequ.base.BaseFragment
import it.evrovik.android.connequ.base.BaseViewModel
import it.evrovik.android.connequ.ble.service.BLEService
import it.evrovik.android.connequ.ble.service.ble_connection.ConnectionManager
import it.evrovik.android.connequ.databinding.FragmentDeviceSettingsBinding
import it.evrovik.android.connequ.helpers.MainInstance
import it.evrovik.android.connequ.helpers.ServiceHandler
import it.evrovik.android.connequ.interfaces.ServiceCallback
import it.evrovik.android.connequ.model.Device
import it.evrovik.android.connequ.utils.DialogUtils

class DeviceSettingsFragment :
    BaseFragment<FragmentDeviceSettingsBinding, DeviceSettingsViewModel>() {

    override var binding: FragmentDeviceSettingsBinding? = null
    override var viewModel: DeviceSettingsViewModel? = null
    override val layoutResource: Int
        get() = R.layout.fragment_device_settings

    /**
     * Only deleteDevice sets this, and only for a connected device. The Disconnection branch of
     * the collector reads it and resets it, and while it is set that branch deletes the device
     * rather than saving it as disconnected.
     */
    private var isForceDisconnection = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Kept in the property as well, because deleteDevice, serviceCallback and onResume run
        // outside this method and reach the view model only through it.
        val viewModel = ViewModelProvider(this)[DeviceSettingsViewModel::class.java]
        this.viewModel = viewModel
        binding = FragmentDeviceSettingsBinding.bind(view)

        // retrieve device from arguments
        arguments?.let {
            viewModel.bindData(it)
        }

        // The current subtitle is shown as a hint, so an empty field leaves the name unchanged.
        binding!!.etName.hint = viewModel.device?.subtitle

        binding!!.btnConfirmChengeName.setOnClickListener { v ->

            val name = binding!!.etName.text.toString()

            // An empty field saves nothing and stays on this screen. With a null device the new
            // name is lost, and an empty Device() is saved instead.
            if (name.isNotEmpty()) {
                viewModel.device?.subtitle = name
                val device = viewModel.device ?: Device()
                mSharedPref.updateDevice(device)
                Navigation.findNavController(v).popBackStack()
            }
        }

        val sw = binding!!.swPolling
        // The switch starts on only when this MAC is in the stored polling list, and a null list
        // counts as off. It is set before the listener is attached below, so this does not trigger
        // the listener.
        sw.isChecked = mSharedPref.getDevicesPolling()?.contains(viewModel.device?.macAddress)
            ?: false

        sw.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                DialogUtils.showDialog(
                    activity, getString(R.string.app_name),
                    getString(R.string.desc_tracciamento_intensivo),
                    getString(R.string.conferma),
                    getString(R.string.annulla),
                    { dialog, _ ->
                        val devicesPolling = mSharedPref.getDevicesPolling()?.toMutableList() ?: mutableListOf()

                        // Nothing checks whether the MAC is already in the list. A null device or
                        // MAC adds an empty string.
                        devicesPolling.add(
                            viewModel.device?.macAddress ?: ""
                        )

                        mSharedPref.setDevicesPolling(devicesPolling)

                        Toast.makeText(context, getString(R.string.track_on), Toast.LENGTH_SHORT).show()

                        dialog.dismiss()
                    },
                    { dialog, _ ->
                        binding?.swPolling?.isChecked = false
                        dialog.dismiss()
                    }
                )
            } else {
                val devicesPolling = (mSharedPref.getDevicesPolling()?.toMutableList() ?: mutableListOf())

                // A device that is not in the list (the switch reset after a cancelled dialog) writes
                // nothing and shows no toast.
                if (devicesPolling.contains(viewModel.device?.macAddress)) {
                    devicesPolling.remove(
                        viewModel.device?.macAddress
                    )

                    mSharedPref.setDevicesPolling(devicesPolling)

                    Toast.makeText(context, getString(R.string.track_off), Toast.LENGTH_SHORT).show()
                }
            }
        }

        // The delete runs only from the confirm button. No action is passed for the other button.
        binding!!.elimina.setOnClickListener { v ->
            DialogUtils.showDialog(activity, getString(R.string.app_name), getString(R.string.confirm_device_deleted), getString(R.string.si),
                getString(R.string.no), { dialog, _ ->
                    deleteDevice(v)
                    dialog.dismiss()
                })
        }

        // The label follows the stored connect flag: it offers to disconnect a connected device
        // and to connect one that is not.
        binding!!.disconnetti.text =
            if (viewModel.device?.connect == true) getString(R.string.disconnetti) else getString(
                R.string.connetti
            )
        binding!!.disconnetti.setOnClickListener {
            // Loading stays on until the collector below receives ConnectionSuccess, Disconnection
            // or ConnectionError, and each of these turns it off.
            viewModel.setLoading(true)

            if (viewModel.device?.connect == true) {
                BLEService.instance?.forceDeviceDisconnection(viewModel.device?.macAddress, viewModel.device?.type)

            } else {
                // If the service exists and is bound, the scan for this single MAC starts at once.
                // Otherwise serviceCallback is registered with ServiceHandler and the service is
                // started, and the scan begins in onServiceConnected once the BLE permission check
                // passes.
                if (BLEService.instance != null && BLEService.instance!!.isBleServiceBound) {
                    BLEService.instance?.startScan(listOf(viewModel.device?.macAddress ?: ""))
                } else {
                    ServiceHandler.serviceCallback = serviceCallback
                    startService()
                }
            }
        }


        // Collects only while resumed; onResume clears the flow first, so a state left over from
        // an earlier screen is not replayed and does not pop the back stack again on return. It
        // ends with this view.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.dataConnectionState?.collect {
                if (it is BaseViewModel.DeviceState.ConnectionSuccess) {
                    viewModel.setLoading(false)

                    it.devicesAddress?.let { address ->
                        if (address.isNotEmpty()) {
                            // The whole address list goes to the view model, but sound is enabled
                            // only for its first entry. The isNotEmpty check above keeps index 0
                            // valid.
                            viewModel.updateDeviceConnection(it.devicesAddress, true)
                            mSharedPref.setDeviceSoundEnabled(it.devicesAddress[0], true)
                            viewModel.device?.connect = true
                            val device = viewModel.device ?: Device()
                            mSharedPref.updateDevice(device)
                            binding!!.disconnetti.text = getString(R.string.disconnetti)

                            BLEService.instance?.isButtonDisconnectClicked = false

                            // A successful connection closes this screen and returns to the
                            // previous one.
                            Navigation.findNavController(view).popBackStack()
                        }
                    }

                } else if (it is BaseViewModel.DeviceState.Disconnection) {
                    viewModel.setLoading(false)

                    it.devicesAddress?.let { address ->
                        if (address.isNotEmpty()) {
                            // The device is deleted here because deleteDevice set the flag when it
                            // forced the disconnection. The dialog pops back to
                            // deviceDetailFragment inclusive, so that screen is removed as well.
                            if (isForceDisconnection) {
                                viewModel.deleteDevice(viewModel.device?.macAddress)
                                viewModel.device?.let { mSharedPref.deleteDevice(it) }
                                isForceDisconnection = false

                                DialogUtils.showDialog(
                                    activity,
                                    getString(R.string.app_name),
                                    getString(R.string.device_deleted),
                                    null,
                                    null,
                                    { dialog, _ ->
                                        Navigation.findNavController(view).popBackStack(R.id.deviceDetailFragment,true)
                                        dialog.dismiss()
                                    })
                            } else {
                                viewModel.updateDeviceConnection(it.devicesAddress, false)
                                mSharedPref.setDeviceSoundEnabled(
                                    it.devicesAddress[0],
                                    false
                                )
                                viewModel.device?.connect = false
                                val device = viewModel.device ?: Device()
                                mSharedPref.updateDevice(device)
                                binding!!.disconnetti.text = getString(R.string.connetti)

                                Navigation.findNavController(view).popBackStack()
                            }

                            // This runs after both branches and stops the service once
                            // ConnectionManager.deviceGattMap holds no connections.
                            checkStopService()
                        }
                    }

                } else if (it is BaseViewModel.DeviceState.ConnectionError) {
                    viewModel.setLoading(false)
                }
            }
        }

        registerAReceiver()
    }

    /**
     * A connected device is not removed here. Only a disconnection is requested, and the collector
     * completes the delete when the Disconnection state arrives. A device that is not connected is
     * deleted at once from the view model and the preferences.
     */
    private fun deleteDevice(v: View) {
        if (viewModel?.device?.connect == true) {
            viewModel?.setLoading(true)
            isForceDisconnection = true
            BLEService.instance?.forceDeviceDisconnection(viewModel?.device?.macAddress, viewModel?.device?.type)

        } else {
            viewModel?.deleteDevice(viewModel?.device?.macAddress)
            viewModel?.device?.let { mSharedPref.deleteDevice(it) }
            DialogUtils.showDialog(
                activity,
                getString(R.string.app_name),
                getString(R.string.device_deleted),
                null,
                null,
                { dialog, _ ->
                    Navigation.findNavController(v).popBackStack(R.id.deviceDetailFragment,true)
                    dialog.dismiss()
                })
        }
    }

    /**
     * The service calls this once it is started from the connect button. It carries the pending
     * scan for this device.
     */
    private val serviceCallback = object : ServiceCallback {
        override fun onServiceConnected() {
            checkPermissionsBle {
                // No second scan is started while the service reports one already running.
                if (BLEService.instance?.isBleServiceScan != true) {
                    BLEService.instance?.startScan(listOf(viewModel?.device?.macAddress ?: ""))
                }
            }
        }

        override fun onServiceDisconnected() {}
    }

    internal fun checkStopService() {
        // The service is stopped only when no GATT connection remains and the service is bound, so
        // another device that is still connected keeps it running.
        if (ConnectionManager.deviceGattMap.isEmpty() && BLEService.instance != null && BLEService.instance!!.isBleServiceBound) {
            MainInstance.stopService()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel?.clearFlow()
        // Both toolbar sides are cleared before the title and back arrow are set. The title falls
        // back to an empty string when there is no device, and the arrow sends the press to the
        // activity's back dispatcher.
        binding?.toolbar?.let { toolbar ->
            toolbar.resetLeft()
            toolbar.resetRight()
            val name = viewModel?.device?.title ?: ""
            toolbar.setTitleText(name)
            toolbar.setLeftActionImage(R.drawable.icon_arrow_back, {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }, R.string.back)
        }
    }
}
