/*
 * Builds one tutorial page from a page index and a device type. Each page gets an icon, an HTML
 * description and, except on the last page, an arrow that calls nextStep to move the pager on. The
 * device type changes only the icon and, on the last page, the product name put into the text.
 */
package it.evrovik.android.connequ.ui.tutorial

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import it.evrovik.android.connequ.R
import it.evrovik.android.connequ.adapter.TutorialViewPagerAdapter
import it.evrovik.android.connequ.ble.devices.helpers.DeviceType

/**
 * A single tutorial page. position picks the content: 0 is Bluetooth, 1 is device distance, and 2
 * is the final page. Any other position leaves the layout defaults. Position and device type are
 * kept in the arguments, so a page the system re-creates with the no-argument constructor keeps
 * them, and takes the nextStep callback of the tutorial's current pager adapter.
 */
class StepTutorialFragment() : Fragment() {

    /**
     * Position and type are stored in the arguments so they survive re-creation. The callback
     * cannot go in a Bundle, so it is kept only in the field.
     */
    constructor(position: Int, deviceType: DeviceType?, nextStep: () -> Unit) : this() {
        arguments = Bundle().apply {
            putInt("position", position)
            putSerializable("device_type", deviceType)
        }
        this.nextStep = nextStep
    }

    /**
     * Both getters read the arguments on every access. requireArguments throws if the fragment has
     * none, and a missing device type reads as null.
     */
    private val position get() = requireArguments().getInt("position")
    private val deviceType get() = requireArguments().getSerializable("device_type") as DeviceType?
    private var nextStep: () -> Unit = {
        ((parentFragment as? AddDeviceTutorialFragment)?.binding?.vpTutorial?.adapter as? TutorialViewPagerAdapter)
            ?.nextStep?.invoke()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_step_tutorial, container, false);

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ivIconStep = view.findViewById<ImageView>(R.id.iv_step_logo)
        val ivIconNextStep = view.findViewById<ImageView>(R.id.iv_next_step)
        val tvDescStep = view.findViewById<TextView>(R.id.tv_desc_step)

        when (position) {
            0 -> {
                ivIconStep.setImageResource(R.drawable.icon_ble)
                ivIconNextStep.setOnClickListener {
                    nextStep.invoke()
                }
                tvDescStep.text =
                    Html.fromHtml(getString(R.string.desc_step_1), Html.FROM_HTML_MODE_LEGACY)
            }
            1 -> {
                // Only ITRACK gets this icon. Any other type, null included, gets the eggtag icon.
                if (deviceType == DeviceType.ITRACK) {
                    ivIconStep.setImageResource(R.drawable.icon_device_dist)
                } else {
                    ivIconStep.setImageResource(R.drawable.icon_device_eggtag_dist)
                }
                ivIconNextStep.setOnClickListener {
                    nextStep.invoke()
                }
                tvDescStep.text =
                    Html.fromHtml(getString(R.string.desc_step_2), Html.FROM_HTML_MODE_LEGACY)
            }
            2 -> {
                // This is the name put into desc_step_3: connequ for ITRACK, battery_pack for any
                // other type or null.
                var type = getString(R.string.connequ)
                if (deviceType == DeviceType.ITRACK) {
                    ivIconStep.setImageResource(R.drawable.icon_device)
                } else {
                    ivIconStep.setImageResource(R.drawable.icon_device_eggtag)
                    type = getString(R.string.battery_pack)
                }
                // Unlike GONE, INVISIBLE keeps the arrow's space in the layout. The click flag is
                // cleared as well.
                ivIconNextStep.visibility = View.INVISIBLE
                ivIconNextStep.isClickable = false
                tvDescStep.text =
                    Html.fromHtml(getString(R.string.desc_step_3, type), Html.FROM_HTML_MODE_LEGACY)
            }
        }
    }
}
