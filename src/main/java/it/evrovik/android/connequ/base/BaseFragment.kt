package it.evrovik.android.connequ.base

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import it.evrovik.android.connequ.PiquadroApplication
import it.evrovik.android.connequ.ble.service.BLEService
import it.evrovik.android.connequ.ble.service.helpers.BluetoothUtils
import it.evrovik.android.connequ.ble.service.helpers.ServiceReceiver
import it.evrovik.android.connequ.helpers.MainInstance
import it.evrovik.android.connequ.utils.DialogUtils
import it.evrovik.android.connequ.utils.SharedPreferencesManager
import it.evrovik.android.connequ.utils.Utils
import kotlinx.coroutines.Job

abstract class BaseFragment<BindingType : ViewBinding, ViewModelType : BaseViewModel> :
    Fragment() {

    private var baseContext: Context? = null
    protected abstract val layoutResource: Int
    lateinit var mSharedPref: SharedPreferencesManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSharedPref = SharedPreferencesManager(
            PiquadroApplication.applicationContext()
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        baseContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(layoutResource, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initLoadingObserver()
    }

    // Shows or hides the loading dialog following the view model's loading state
    private fun initLoadingObserver() {
        // Collects only while resumed, so the loading dialog is never shown or hidden for a
        // fragment that is off screen, and ends with this view.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // If the view model is null, nothing is collected and the loading dialog is never
            // driven.
            viewModel?.loadingState?.collect { isLoading ->
                if (isLoading) {
                    showLoading()
                } else {
                    hideLoading()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Set in onResume rather than onViewCreated, so the listener is applied again on each
        // resume; any click on the root hides the soft keyboard.
        binding?.root?.setOnClickListener {
            activity?.let {
                Utils.hideSoftKeyboard(it)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels here as well as in onPause, so a job started after the last pause still stops
        // once the view is gone.
        mJob?.cancel()
        unregisterAReceiver?.invoke()
        unregisterAReceiver = null
        // Clears the subclass's binding so the fragment holds no views after they are destroyed;
        // binding must be null-checked from here on.
        binding = null
    }

    var mJob: Job? = null

    /**
     * Cancels the shared job before the base pause runs; a later assignment to mJob replaces the
     * reference without cancelling the earlier job.
     */
    override fun onPause() {
        mJob?.cancel()
        super.onPause()
    }

    abstract var viewModel: ViewModelType?
    abstract var binding: BindingType?

    internal fun showLoading() {
        DialogUtils.showLoadingDialog(activity)
    }

    internal fun hideLoading() {
        DialogUtils.hideLoadingDialog()
    }

    // Unregisters the receiver of registerAReceiver from the context it was registered on.
    private var unregisterAReceiver: (() -> Unit)? = null

    fun registerAReceiver() {
        val receiver = ServiceReceiver(viewModel)
        val filter = IntentFilter()
        filter.addAction("Prova")
        // Registered on the MainInstance context rather than the fragment; it is unregistered
        // when this view is destroyed, and the next view registers its own.
        val host = MainInstance.getInstance()
        ContextCompat.registerReceiver(
            host,
            receiver,
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        unregisterAReceiver = { host.unregisterReceiver(receiver) }
    }

    /**
     * Starts and then binds the service; the bind alone would end the service when the last client
     * unbinds.
     */
    fun startService() {
        val serviceIntent = Intent(MainInstance.getInstance(), BLEService::class.java)
        MainInstance.getInstance().startService(serviceIntent)
        MainInstance.getInstance().bindService(
            serviceIntent,
            MainInstance.getInstance().bleServiceConnection,
            Context.BIND_AUTO_CREATE
        )
    }

    /**
     * Runs success only when both Bluetooth and location are on; otherwise it launches one prompt
     * and returns without calling success.
     */
    fun checkPermissionsBle(success: () -> Unit) {
        if (BluetoothUtils.isBluetoothEnabled(MainInstance.getInstance())) {
            if (BluetoothUtils.isLocationEnabled(MainInstance.getInstance())) {
                success()
            } else {
                BluetoothUtils.turnOnPositionIntentWithDialog(MainInstance.getInstance().launchTurnOnPositionIntent)
            }
        } else {
            BluetoothUtils.turnOnBluetoothIntent(MainInstance.getInstance().launchTurnOnBluetoothIntent)
        }
    }


}
