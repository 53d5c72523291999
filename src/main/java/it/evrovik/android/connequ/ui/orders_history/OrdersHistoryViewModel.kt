/*
 * Unpacks the serialized order connection stored under "Orders" in the fragment arguments and
 * keeps it for the fragment to read.
 */
package it.evrovik.android.connequ.ui.orders_history

import android.os.Build
import android.os.Bundle
import com.shopify.buy3.Storefront
import it.evrovik.android.connequ.base.BaseViewModel

class OrdersHistoryViewModel: BaseViewModel() {

    var orders: Storefront.OrderConnection? = null

    override fun bindData(arguments: Bundle) {
        orders = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getSerializable("Orders", Storefront.OrderConnection::class.java)
        } else {
            // The safe cast leaves orders null when the entry is missing or has another type.
            arguments.getSerializable("Orders") as? Storefront.OrderConnection
        }
    }

}
