/*
 * Reads the customer stored under the "User" key of the navigation arguments.
 */
package it.evrovik.android.connequ.ui.details.account

import android.os.Build
import android.os.Bundle
import com.shopify.buy3.Storefront
import it.evrovik.android.connequ.base.BaseViewModel

class AccountDetailViewModel : BaseViewModel(){

    var customer: Storefront.Customer? = null

    override fun bindData(arguments: Bundle) {
        // Below API 33 the untyped call and safe cast give null for a missing key or wrong type.
        customer = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            arguments.getSerializable("User", Storefront.Customer::class.java)
        } else {

            arguments.getSerializable("User") as? Storefront.Customer
        }
    }
}
