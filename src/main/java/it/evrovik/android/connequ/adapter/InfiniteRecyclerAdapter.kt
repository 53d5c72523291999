/*
 * Feeds a RecyclerView of device cards from a list that getInfiniteList pads with one extra item
 * at each end when it holds two or more devices. onBindViewHolder flips each card and passes it to
 * bind, which fills in either the device details or a skeleton view. updateDevices replaces the
 * whole padded list, while updateDevice only rebinds the rows whose MAC matches.
 */
package it.evrovik.android.connequ.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import it.evrovik.android.connequ.R
import it.evrovik.android.connequ.ble.devices.helpers.DeviceType
import it.evrovik.android.connequ.databinding.CardItemWalletBinding
import it.evrovik.android.connequ.model.Device
import it.evrovik.android.connequ.utils.Utils
import it.evrovik.android.connequ.utils.dpToPx

/**
 * context may be null: colors, drawables and strings are then skipped or set to null. listener
 * gets the clicked device and btnListener the skeleton card's click.
 */
class InfiniteRecyclerAdapter(
    private val context: Context?,
    originalList: List<Device>,
    private val listener: (Device) -> Unit,
    private val btnListener: () -> Unit
) : RecyclerView.Adapter<InfiniteRecyclerAdapter.InfiniteRecyclerViewHolder>() {

    /**
     * Only updateDevices reassigns this, and every adapter position indexes this padded list, not
     * the caller's list.
     */
    private var infiniteList = getInfiniteList(originalList)

    // Wraps the list with a leading skeleton item and a trailing copy of the first device
    private fun getInfiniteList(originalList: List<Device>) = if (originalList.size > 1) {
        // Devices A, B, C give [Device(), A, B, C, A], five items. A single device or an empty
        // list passes through unchanged, so no skeleton card appears then.
        listOf(Device()) + originalList + listOf(originalList.first())
    } else originalList

    class InfiniteRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        companion object {
            fun from(parent: ViewGroup): InfiniteRecyclerViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val view = layoutInflater.inflate(R.layout.card_item_wallet, parent, false)

                return InfiniteRecyclerViewHolder(view)
            }
        }

        val binding = CardItemWalletBinding.bind(itemView)

        fun bind(
            context: Context?,
            device: Device,
            listener: (Device) -> Unit,
            btnListener: () -> Unit
        ) {
            // Each branch sets all three root visibilities, so a recycled holder fully switches
            // between device and skeleton.
            if (device.type != DeviceType.SKELETON) {
                binding.bgRoot.visibility = View.VISIBLE
                binding.detailsRoot.visibility = View.VISIBLE
                binding.skeleton.visibility = View.GONE
                binding.tvDeviceName.text = device.title

                // These four titles pin the image to the top of bg_root with white text and a
                // cropping scale. Any other title places the image under the name, with black
                // text, capped at 270 dp and fitted inside.
                if (device.title == "Valigia" || device.title == "Suitecase" ||
                    device.title == "Portachiavi" || device.title == "Keychain"
                ) {
                    binding.bgRoot.changeConstraint(R.id.bg_root, ConstraintSet.TOP)
                    context?.let {
                        binding.tvDeviceName.setTextColor(
                            ContextCompat.getColor(
                                it,
                                R.color.white
                            )
                        )
                    }

                    binding.ivDevice.scaleType = ImageView.ScaleType.CENTER_CROP
                } else {
                    binding.bgRoot.changeConstraint(R.id.tv_device_name, ConstraintSet.BOTTOM)
                    context?.let {
                        binding.tvDeviceName.setTextColor(
                            ContextCompat.getColor(
                                it,
                                R.color.black
                            )
                        )
                    }
                    binding.ivDevice.maxHeight = 270.dpToPx
                    binding.ivDevice.scaleType = ImageView.ScaleType.CENTER_INSIDE
                }

                // With a null context, the status text is set to null and neither the LED nor the
                // distance changes.
                if (device.connect) {
                    binding.tvStatus.text = context?.getString(R.string.connect)
                    context?.let {
                        binding.led.background = ContextCompat.getDrawable(
                            it,
                            R.drawable.blue_led
                        )
                    }
                } else {
                    binding.tvStatus.text = context?.getString(R.string.disconnect)
                    context?.let {
                        binding.led.background = ContextCompat.getDrawable(
                            it,
                            R.drawable.grey_led
                        )
                        binding.tvDistance.text = it.getString(R.string.distance, "")
                    }
                }

                binding.tvSubtitle.text = device.subtitle
                // Connected devices get their distance here. Disconnected ones got the format with
                // an empty value above.
                if (device.connect) binding.tvDistance.text = context?.getString(R.string.distance, device.distance)

                binding.ivDevice.setImageResource(Utils.getDeviceImage(device))
                binding.ivLogo.setImageResource(Utils.getDeviceLogo(device))

                // Each bind replaces the listener, so a recycled card reports the device it now
                // shows.
                binding.card.setOnClickListener { listener(device) }
            } else {
                binding.bgRoot.visibility = View.GONE
                binding.detailsRoot.visibility = View.GONE
                binding.skeleton.visibility = View.VISIBLE

                binding.card.setOnClickListener { btnListener() }
            }
        }

        /**
         * Clones the current constraints, reattaches the top of iv_device to the given side of
         * endID with no margin, and applies them back. Both title branches call this, so no stale
         * anchor remains.
         */
        private fun ConstraintLayout.changeConstraint(endID: Int, end: Int) {
            val set = ConstraintSet()
            set.clone(this)
            set.connect(R.id.iv_device, ConstraintSet.TOP, endID, end, 0)
            set.applyTo(this)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        InfiniteRecyclerViewHolder.from(parent)

    override fun onBindViewHolder(holder: InfiniteRecyclerViewHolder, position: Int) {
        // Set on every bind, so every card, recycled or not, is turned 180 degrees about its
        // horizontal axis.
        holder.itemView.rotationX = 180F
        holder.bind(context, infiniteList[position], listener, btnListener)
    }

    override fun getItemCount() = infiniteList.size

    /**
     * A full redraw, because adding the skeleton and the duplicate shifts every position.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateDevices(devices: List<Device>) {
        this.infiniteList = getInfiniteList(devices)
        notifyDataSetChanged()
    }

    /**
     * The rebind reads the same Device objects, so a change only shows if they were altered in
     * place.
     */
    fun updateDevice(macAddress: String) {
        // The MAC is compared ignoring case, and every match is refreshed, the trailing duplicate
        // too. With no match nothing is.
        infiniteList.forEachIndexed { index, device -> if (device.macAddress.equals(macAddress, true)) notifyItemChanged(index) }
    }
}
