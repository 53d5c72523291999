/*
 * Shows the add-device screen: a shop prompt whose link opens the online shop in an external
 * browser, and a vertical list of two device types. onViewCreated gets the view model and binding,
 * builds the link span according to the device language, then fills a RecyclerView adapter.
 * Tapping a device sets a flag on MainInstance and navigates to the tutorial destination, carrying
 * the chosen DeviceModel. onResume sets the toolbar title and a back action that forwards to the
 * activity's back dispatcher.
 */
package it.evrovik.android.connequ.ui.add_device

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import it.evrovik.android.connequ.R
import it.evrovik.android.connequ.adapter.AddDeviceRecyclerViewAdapter
import it.evrovik.android.connequ.base.BaseFragment
import it.evrovik.android.connequ.ble.devices.helpers.DeviceType
import it.evrovik.android.connequ.databinding.FragmentAddDeviceBinding
import it.evrovik.android.connequ.helpers.MainInstance
import it.evrovik.android.connequ.model.DeviceModel
import it.evrovik.android.connequ.utils.Utils
import java.util.Locale

/**
 * A fragment representing a list of Items.
 */
class AddDeviceFragment : BaseFragment<FragmentAddDeviceBinding, AddDeviceViewModel>() {

    override var binding: FragmentAddDeviceBinding? = null
    override var viewModel: AddDeviceViewModel? = null
    override val layoutResource = R.layout.fragment_add_device

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment, so it lives as long as the fragment does.
        viewModel = ViewModelProvider(this).get(AddDeviceViewModel::class.java)
        binding = FragmentAddDeviceBinding.bind(view)

        val addShopDevice = getString(R.string.shop_device)
        var spannableString = SpannableString(addShopDevice)

        // One span instance is shared by every language branch below, and each branch attaches it
        // to a different range.
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                Utils.openExternalBrowser(widget.context, getString(R.string.online_shop_url))
            }
        }

        // Only the language code of the default locale is compared, so any Italian region matches
        // this branch.
        if (Locale.getDefault().language == Locale.ITALIAN.language) {
            // The fixed offsets cover six characters, since the end index is exclusive. They must
            // match the translated string, and a string shorter than 67 characters makes setSpan
            // throw.
            spannableString.setSpan(clickableSpan, 61, 67, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else if (Locale.getDefault().language == Locale.KOREA.language) {
            val addShopDevice = getString(R.string.shop_device)
            spannableString = SpannableString(addShopDevice)
            // The Korean text is searched for the literal word instead of using fixed offsets. If
            // the word is not found, no span is set and the text shows with no link.
            val startKo = spannableString.indexOf("온라인")
            if (startKo != -1) {
                val endKo = startKo + "온라인".length
                spannableString.setSpan(clickableSpan, startKo, endKo, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } else {
            // Every language other than Italian and Korean uses these offsets, which cover
            // characters 66 to 71.
            spannableString.setSpan(clickableSpan, 66, 72, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        binding?.tvShopDevice?.let {
            it.text = spannableString
            // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
            it.movementMethod = LinkMovementMethod.getInstance()
            // A transparent highlight hides the selection color that a tapped span would otherwise
            // show.
            it.highlightColor = Color.TRANSPARENT
        }

        val eggtag = DeviceModel(R.drawable.icon_battery_pack, getString(R.string.battery_pack), "", DeviceType.EGGTAG)
        val itrack = DeviceModel(R.drawable.icon_connequ, getString(R.string.connequ), "", DeviceType.ITRACK)

        val listItems = mutableListOf(eggtag, itrack)

        val adapter = AddDeviceRecyclerViewAdapter {
            MainInstance.getInstance().setBleStopForce(true)
            val bundle = Bundle().apply {
                // putSerializable requires DeviceModel to be Serializable; the tutorial
                // destination reads it under the key "device_select".
                putSerializable("device_select", it)
            }
            Navigation.findNavController(view).navigate(R.id.addDeviceTutorialFragment, bundle)
        }

        binding!!.rv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding!!.rv.adapter = adapter

        // The items are added after the adapter is attached, so the list fills in place.
        adapter.addDevices(listItems)
    }

    override fun onResume() {
        super.onResume()
        binding?.toolbar?.let {
            it.resetLeft()
            it.setTitleText(R.string.add_device)
            it.setLeftActionImage(R.drawable.icon_arrow_back, {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }, R.string.back)
        }
    }
}
