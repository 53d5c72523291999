/*
 * Shows a replaceable list of DeviceModel entries as cards, each with an image and a title, and
 * reports the model of a tapped card to the callback given at construction. addDevices swaps the
 * whole backing list and asks the RecyclerView to rebind every row, after which getItemCount and
 * onBindViewHolder read from that list.
 */
package it.evrovik.android.connequ.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import it.evrovik.android.connequ.R
import it.evrovik.android.connequ.model.DeviceModel

class AddDeviceRecyclerViewAdapter internal constructor(private val onClickListener: ((DeviceModel) -> Unit)): RecyclerView.Adapter<AddDeviceRecyclerViewAdapter.DeviceHolder>() {

    /**
     * Only addDevices changes this list; it copies the given elements in, so later changes to the
     * caller's list are not seen here.
     */
    private val devices = mutableListOf<DeviceModel>()

    class DeviceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivDevice: ImageView = itemView.findViewById(R.id.iv_device)
        val tvDeviceName: TextView = itemView.findViewById(R.id.tv_device_name)
        val card: CardView = itemView.findViewById(R.id.card)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.add_device_item, parent, false)
        return DeviceHolder(itemView)
    }

    override fun getItemCount(): Int {
        return devices.size
    }

    override fun onBindViewHolder(holder: AddDeviceRecyclerViewAdapter.DeviceHolder, position: Int) {
        val currentItem = devices[position]

        holder.ivDevice.setImageResource(currentItem.image)
        holder.tvDeviceName.text = currentItem.title

        // The listener is set again on every bind so that a recycled card reports the model at its
        // current position, not the one it first showed.
        holder.card.setOnClickListener {
            onClickListener.invoke(currentItem)
        }
    }

    /**
     * Clears before adding, so an empty list empties the view; duplicate models stay as separate
     * rows.
     */
    fun addDevices(items: List<DeviceModel>) {
        devices.clear()
        devices.addAll(items)
        notifyDataSetChanged()
    }
}
