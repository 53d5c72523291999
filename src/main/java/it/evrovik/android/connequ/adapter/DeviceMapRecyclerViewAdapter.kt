/*
 * Lists a device's recorded locations as numbered cards that show each timestamp's date and time,
 * with the first card marked as the last position. updateLocations replaces the backing list and
 * triggers a full rebind, so whichever location the caller puts at index 0 is the one labelled.
 */
package it.evrovik.android.connequ.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.evrovik.android.connequ.R
import it.evrovik.android.connequ.model.Location
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DeviceMapRecyclerViewAdapter: RecyclerView.Adapter<DeviceMapRecyclerViewAdapter.DeviceMapViewHolder>() {

    class DeviceMapViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val tvNumber: TextView = itemView.findViewById<TextView>(R.id.tv_number)
        val tvDate: TextView = itemView.findViewById<TextView>(R.id.tv_date)
        val tvHours: TextView = itemView.findViewById<TextView>(R.id.tv_hours)
        val tvLabelLastPosition: TextView = itemView.findViewById<TextView>(R.id.tv_last_position)
    }

    private val locations = mutableListOf<Location>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceMapViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.card_item_map, parent, false)
        return DeviceMapViewHolder(view)
    }

    override fun getItemCount(): Int = locations.size

    override fun onBindViewHolder(holder: DeviceMapViewHolder, position: Int) {
        val currentLocation = locations[position]

        // Numbering is 1-based: position 0 shows "1", position 4 shows "5".
        holder.tvNumber.text = (position+1).toString()
        holder.tvDate.text = getDate(currentLocation.timeStamp)
        // The localized prefix string and the time are joined with a single space.
        holder.tvHours.text = holder.tvHours.context.getString(R.string.ore_place_holder) + " " + getHours(currentLocation.timeStamp)
        // Only the first entry is labelled as the last position
        if (position == 0) holder.tvLabelLastPosition.visibility = View.VISIBLE
        else holder.tvLabelLastPosition.visibility = View.GONE
    }

    /**
     * The timestamp is read as milliseconds since the epoch and formatted in the default time zone
     * as a two-digit day, the full month name in the device locale and a four-digit year.
     */
    private fun getDate(timestamp: Long): String {
        val date = Date(timestamp)
        val formatter = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
        return formatter.format(date)
    }

    /**
     * 24-hour clock, so 2:05 pm is shown as 14:05.
     */
    private fun getHours(timestamp: Long): String {
        val date = Date(timestamp)
        val formatter = SimpleDateFormat("HH:mm", Locale.getDefault())
        return formatter.format(date)
    }

    /**
     * Clears before adding, so an empty list removes every card.
     */
    fun updateLocations(myLocations: List<Location>) {
        locations.clear()
        locations.addAll(myLocations)
        notifyDataSetChanged()
    }
}
