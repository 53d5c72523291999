/*
 * Shows order history rows from a list of Shopify Storefront order edges, which addOrders replaces
 * whole. Each bind fills in the order name, its joined item titles, the total, the processing
 * date, and the payment and fulfillment statuses. Each status text is colored by its own helper:
 * the primary color when the order is paid or fulfilled, and another color otherwise.
 */
package it.evrovik.android.connequ.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.shopify.buy3.Storefront
import it.evrovik.android.connequ.R
import it.evrovik.android.connequ.utils.Utils
import java.text.SimpleDateFormat
import java.util.Locale

class OrdersRecyclerViewAdapter :
    RecyclerView.Adapter<OrdersRecyclerViewAdapter.OrdersViewHolder>() {
    /**
     * Edges as returned by the Storefront query. Binding reads each edge's node.
     */
    private val orders = mutableListOf<Storefront.OrderEdge>()

    class OrdersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvProductCode: TextView = itemView.findViewById(R.id.tv_product_code)
        val tvProductName: TextView = itemView.findViewById(R.id.tv_product_name)
        val tvTotal: TextView = itemView.findViewById(R.id.tv_total)
        val tvDate: TextView = itemView.findViewById(R.id.tv_product_date)
        val tvPayment: TextView = itemView.findViewById(R.id.tv_payment_state)
        val tvFulfillment: TextView = itemView.findViewById(R.id.tv_fulfillment_state)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrdersViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.list_order_item, parent, false)
        return OrdersViewHolder(view)
    }

    override fun onBindViewHolder(holder: OrdersViewHolder, position: Int) {
        // Positions map one to one onto edges, with no header or footer rows.
        val order = orders[position].node

        // Each bind starts from an empty text, so a recycled holder drops its earlier order's
        // titles; each title gets a leading space.
        holder.tvProductName.text = ""
        order.lineItems.edges.forEach {
            holder.tvProductName.text = holder.tvProductName.text.toString() + " " + it.node.title
        }

        holder.tvProductCode.text = order.name
        holder.tvTotal.text = Utils.priceFormat(order.totalPrice.amount)

        // A new formatter on each bind, using the device locale: two-digit day, full month name
        // and four-digit year.
        holder.tvDate.text =
            SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(
                order.processedAt.toDate()
            )

        // Enum names are passed as strings, so the comparisons below match on the name.
        setPaymentStatus(holder, order.financialStatus.name)
        setFulfillmentStatus(holder, order.fulfillmentStatus.name)
    }

    private fun setPaymentStatus(holder: OrdersViewHolder, paymentStatus: String) {
        holder.tvPayment.text = Utils.capitalize(paymentStatus)

        val context = holder.tvPayment.context

        // Lowercased first, so "PAID" matches. Any other status, for example "PENDING", is colored
        // yellow.
        when (paymentStatus.lowercase()) {
            "paid" -> holder.tvPayment.setTextColor(
                ContextCompat.getColor(
                    context, R.color.colorPrimary
                )
            )
            else -> holder.tvPayment.setTextColor(
                ContextCompat.getColor(
                    context, R.color.yellow
                )
            )
        }
    }

    private fun setFulfillmentStatus(holder: OrdersViewHolder, fulfillmentStatus: String) {
        holder.tvFulfillment.text = Utils.capitalize(fulfillmentStatus)

        val context = holder.tvFulfillment.context

        // Same pattern: only "fulfilled" in any case gets the primary color, and every other name
        // gets grey_card.
        when (fulfillmentStatus.lowercase()) {
            "fulfilled" -> holder.tvFulfillment.setTextColor(
                ContextCompat.getColor(
                    context, R.color.colorPrimary
                )
            )
            else -> holder.tvFulfillment.setTextColor(
                ContextCompat.getColor(
                    context, R.color.grey_card
                )
            )
        }
    }

    override fun getItemCount(): Int = orders.size

    /**
     * Replaces the list and redraws every row. An empty list shows nothing.
     */
    fun addOrders(items: List<Storefront.OrderEdge>) {
        orders.clear()
        orders.addAll(items)
        notifyDataSetChanged()
    }
}
