/*
 * Reads a customer and a flag from the screen's arguments and turns edited profile fields into a
 * Storefront customerUpdate mutation. The mutation goes to the base class's request call, tagged
 * UPDATE_USER. bindData has to run before customer or isFromDetail hold anything other than their
 * defaults.
 */
package it.evrovik.android.connequ.ui.edits.account

import android.content.Context
import android.os.Build
import android.os.Bundle

import com.shopify.buy3.Storefront
import com.shopify.graphql.support.Input

import it.evrovik.android.connequ.base.BaseViewModel
import it.evrovik.android.connequ.helpers.ShopifyRequestType

class EditAccountViewModel : BaseViewModel() {

    var customer: Storefront.Customer? = null
    var isFromDetail = false

    override fun bindData(arguments: Bundle) {

        // On API 33 and up the typed overload is used. Older versions use the deprecated call with
        // a safe cast, so a missing or wrongly typed "User" entry leaves customer null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            customer = arguments.getSerializable("User", Storefront.Customer::class.java)
        else
            @Suppress("DEPRECATION")
            customer = arguments.getSerializable("User") as? Storefront.Customer

        // Stays false when the key is absent.
        isFromDetail = arguments.getBoolean("Is_from_detail", false)
    }

    fun updateUserInfo(
        context: Context, accessToken: String, name: String?, surname: String?, email: String,
        phone: String?
    ) {
        // All four fields are wrapped with Input.value, including the nullable name, surname and
        // phone.
        val input = Storefront.CustomerUpdateInput().setFirstNameInput(Input.value(name))
            .setLastNameInput(Input.value(surname)).setEmailInput(Input.value(email))
            .setPhoneInput(Input.value(phone))

        // Only the field and message of each customer user error are requested back.
        val update = Storefront.CustomerUpdatePayloadQueryDefinition { q ->
            q.customerUserErrors { e -> e.field().message() }
        }
        val taskUpdate =
            Storefront.mutation { mutation -> mutation.customerUpdate(accessToken, input, update) }
        callShopifyRequest(context, taskUpdate, ShopifyRequestType.UPDATE_USER)
    }
}
