/*
 * Lets the user name a device that arrives through the arguments and saves it to shared
 * preferences. onViewCreated binds the view model, fills the category spinner from a string array
 * chosen by device type, and wires up the save button. The type switch also restyles the screen
 * for EGGTAG. On save, the chosen category becomes the title and the typed nickname becomes the
 * subtitle, falling back to the category when the nickname is blank. The device is then written
 * and the back stack is popped past the add-device screen. The toolbar back action sets the BLE
 * stop-force flag before navigating back.
 */
package it.evrovik.android.connequ.ui.save_device

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import it.evrovik.android.connequ.R
import it.evrovik.android.connequ.base.BaseFragment
import it.evrovik.android.connequ.ble.devices.helpers.DeviceType
import it.evrovik.android.connequ.databinding.FragmentSaveDeviceBinding
import it.evrovik.android.connequ.helpers.MainInstance
import it.evrovik.android.connequ.model.Device
import it.evrovik.android.connequ.utils.DialogUtils
import it.evrovik.android.connequ.utils.Utils

class SaveDeviceFragment : BaseFragment<FragmentSaveDeviceBinding, SaveDeviceViewModel>(){
    override var binding: FragmentSaveDeviceBinding? = null
    override var viewModel: SaveDeviceViewModel? = null
    override val layoutResource: Int = R.layout.fragment_save_device

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[SaveDeviceViewModel::class.java]
        binding = FragmentSaveDeviceBinding.bind(view)

        arguments?.let { viewModel?.bindData(it) }

        // Tapping the background container hides the soft keyboard.
        binding?.container?.setOnClickListener {
            activity?.let {
                Utils.hideSoftKeyboard(it)
            }
        }

        // For any other type, or a null device, no adapter is set. selectedItem is then null, and
        // the save handler reads the category as the text "null".
        when(viewModel?.device?.type){
            DeviceType.EGGTAG -> {
                context?.let {
                    // Create an ArrayAdapter using the string array and a default spinner layout.
                    val adapter = ArrayAdapter.createFromResource(it, R.array.eggtag_devices, android.R.layout.simple_spinner_item)
                    // Specify the layout to use when the list of choices appears.
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    // Apply the adapter to the spinner.
                    binding?.spDeviceName?.adapter = adapter

                    // Only EGGTAG gets the grey background, the battery image, the hidden shadow
                    // and the zero top margin on the box.
                    binding?.nestedScroll?.setBackgroundColor(
                        ContextCompat.getColor(
                            it,
                            R.color.grey_card_home
                        )
                    )
                }
                binding?.ivDevice?.setImageResource(R.drawable.asset_battery_back)
                binding?.boxShadow?.visibility = View.GONE
                (binding?.box?.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin = 0
            }
            DeviceType.ITRACK -> context?.let {
                // Create an ArrayAdapter using the string array and a default spinner layout.
                val adapter = ArrayAdapter.createFromResource(it, R.array.itrack_devices, android.R.layout.simple_spinner_item)
                // Specify the layout to use when the list of choices appears.
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                // Apply the adapter to the spinner.
                binding?.spDeviceName?.adapter = adapter
            }
            // ILCK uses the same eggtag_devices array as EGGTAG but keeps the default styling.
            DeviceType.ILCK -> context?.let {
                // Create an ArrayAdapter using the string array and a default spinner layout.
                val adapter = ArrayAdapter.createFromResource(it, R.array.eggtag_devices, android.R.layout.simple_spinner_item)
                // Specify the layout to use when the list of choices appears.
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                // Apply the adapter to the spinner.
                binding?.spDeviceName?.adapter = adapter
            }
            else -> {
            }
        }

        // The binding was assigned at the top of this method, so the !! holds while the view
        // exists.
        binding!!.btnSave.setOnClickListener{
            val deviceName = binding?.spDeviceName?.selectedItem.toString()

            // A selection equal to the product_category string, compared case-sensitively, is
            // refused with a dialog and nothing is saved.
            if(deviceName.equals(getString(R.string.product_category),false)){
                DialogUtils.showDialog(
                    activity,
                    getString(R.string.app_name),
                    getString(R.string.category_not_valid)
                )
            } else {
                val nickname = binding?.etDeviceName?.text
                // Example: with category "X" and nickname "Kitchen" the subtitle is "Kitchen" and
                // the title is "X". With an empty nickname, both are "X".
                if (!nickname.isNullOrEmpty()) {
                    viewModel?.device?.subtitle = binding?.etDeviceName?.text.toString()
                } else {
                    viewModel?.device?.subtitle = deviceName
                }

                viewModel?.device?.title = deviceName
                // A null device falls back to a new Device(), so updateDevice always receives a
                // value.
                mSharedPref.updateDevice(viewModel?.device ?: Device())
                // Passing true makes the pop inclusive, so addDeviceFragment is removed as well
                // and the user returns to the screen below it.
                Navigation.findNavController(it)
                    .popBackStack(R.id.addDeviceFragment, true)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        binding?.toolbar?.apply {
            resetLeft()
            setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            setTitleText(R.string.agg_prodotto)
            setLeftActionImage(R.drawable.icon_arrow_back,{
                // The flag is set before the back press, so it is already in place when navigation
                // leaves this screen.
                MainInstance.getInstance().setBleStopForce(true)
                activity?.onBackPressedDispatcher?.onBackPressed()
            }, R.string.back)
        }
    }
}
