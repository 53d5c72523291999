/*
 * Shows the outcome of a device connection attempt, chosen by a success code that the view model
 * reads from the fragment arguments. On success it shows the success image and text and hides the
 * button. After a 2000 ms delay on the main looper, it saves the device built by the view model
 * and navigates to the save-device screen with it. On failure it shows the error image, text and a
 * dialog, and a button that returns to the scan screen. The handler field is shared between the
 * delayed runnable and onDestroyView, which cancels any pending navigation.
 */
package it.evrovik.android.connequ.ui.typ

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import it.evrovik.android.connequ.R
import it.evrovik.android.connequ.base.BaseFragment
import it.evrovik.android.connequ.ble.devices.helpers.DeviceType
import it.evrovik.android.connequ.databinding.FragmentTypConnectionBinding
import it.evrovik.android.connequ.helpers.MainInstance
import it.evrovik.android.connequ.model.Device
import it.evrovik.android.connequ.utils.DialogUtils

class TypConnectionFragment : BaseFragment<FragmentTypConnectionBinding, TypViewModel>() {

    override var binding: FragmentTypConnectionBinding? = null
    override var viewModel: TypViewModel? = null

    override val layoutResource: Int = R.layout.fragment_typ_connection

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model comes from this fragment's own scope and must be assigned before the
        // arguments are bound and mSuccess is read; the later !! calls rely on that order.
        viewModel = ViewModelProvider(this)[TypViewModel::class.java]
        binding = FragmentTypConnectionBinding.bind(view)

        // With no arguments, mSuccess stays 0, so neither branch below runs and the screen keeps
        // its layout defaults.
        arguments?.let { viewModel!!.bindData(it) }

        // 1 = success, 2 = failure
        when (viewModel!!.mSuccess) {
            1 -> loadSuccessUI(view)
            2 -> loadErrorUI()
        }
    }

    /**
     * Non-null only while a delayed navigation is pending; loadSuccessUI sets it, and the runnable
     * or onDestroyView clears it.
     */
    private var handler: Handler? = null

    override fun onDestroyView() {
        // A null token removes every callback and message, so the pending navigation cannot call
        // findNavController on a view that is gone.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        super.onDestroyView()
    }

    private fun loadSuccessUI(view: View) {

        // Any type other than ITRACK, including a null device model, gets the egg-tag image.
        if (viewModel?.deviceModel?.type == DeviceType.ITRACK) {
            binding?.ivTyp?.setImageResource(R.drawable.icon_success_typ)
        } else {
            binding?.ivTyp?.setImageResource(R.drawable.icon_success_eggtag_typ)
        }
        binding?.tvTyp?.text = getString(R.string.success_typ)
        binding?.btnTyp?.visibility = View.GONE

        // Nullable so the runnable can drop its own handler after running once; the post happens
        // only here, so the navigation runs a single time, and is dropped if the view goes first.
        handler = Handler(Looper.getMainLooper())
        val runnable: Runnable = object : Runnable {
            override fun run() {
                // Falls back to an empty Device when the view model is null; getDevice itself also
                // returns Device() for unlisted types.
                val device = viewModel?.getDevice() ?: Device()

                /*
                 * Save device into SharedPreferences
                 */
                mSharedPref.saveDevice(device)

                val bundle = Bundle()
                // Uses the same key TypViewModel reads from its own arguments, but here it carries
                // a Device rather than a DeviceModel.
                bundle.putSerializable("device_select", device)
                // start saveDeviceFragment
                Navigation.findNavController(view)
                    .navigate(R.id.action_typConnectionFragment_to_saveDeviceFragment, bundle)

                if (handler != null) {
                    handler?.removeCallbacks(this)
                    handler = null
                }
            }
        }
        handler?.postDelayed(runnable, 2000L)
    }


    private fun loadErrorUI() {

        if (viewModel?.deviceModel?.type == DeviceType.ITRACK) {
            binding?.ivTyp?.setImageResource(R.drawable.icon_error_typ)
        } else {
            binding?.ivTyp?.setImageResource(R.drawable.icon_error_eggtag_typ)
        }
        binding?.tvTyp?.text = getString(R.string.error_typ)
        binding?.btnTyp?.visibility = View.VISIBLE

        /*
         * Start ScanFragment on Click
         */
        binding?.btnTyp?.setOnClickListener(View.OnClickListener { v ->

            MainInstance.getInstance().setBleStopForce(true)
            // The inclusive pop removes the scan screen as well as everything above it, after the
            // BLE force-stop flag has been set.
            Navigation.findNavController(v)
                .popBackStack(R.id.scanDeviceFragment, true)
        })

        // The dialog text depends on the device type, worked out in showDialog.
        showDialog()
    }

    private fun showDialog() {
        // The generic description is the default; only ITRACK swaps in its own text.
        var errorTypDesc = getString(R.string.error_typ_desc)
        if (viewModel?.deviceModel?.type == DeviceType.ITRACK) {
            errorTypDesc = getString(R.string.error_typ_desc_itrack)
        }

        DialogUtils.showDialog(
            activity,
            getString(R.string.connequ), errorTypDesc
        )
    }

    override fun onResume() {
        super.onResume()
        binding?.toolbar?.let {
            it.resetLeft()
            it.setTitleText(R.string.associa_device)
            // Both codes pop inclusively past the scan screen, but only failure (2) sets the
            // force-stop flag first, as the error button does; with code 0 the back action does
            // nothing.
            it.setLeftActionImage(R.drawable.icon_arrow_back, { view ->

                when (viewModel!!.mSuccess) {
                    1 -> {
                        // start ScanFragment
                        Navigation.findNavController(view)
                            .popBackStack(R.id.scanDeviceFragment, true)
                    }
                    2 -> {
                        MainInstance.getInstance().setBleStopForce(true)
                        // start ScanFragment
                        Navigation.findNavController(view)
                            .popBackStack(R.id.scanDeviceFragment, true)
                    }
                }
            }, R.string.back)
        }
    }
}
