/*
 * Builds a Storefront customerUpdate mutation that sets only the password and sends it through the
 * base class's request call, tagged UPDATE_PASSWORD. bindData is empty because this screen reads
 * no arguments.
 */
package it.evrovik.android.connequ.ui.edits.password

import android.content.Context
import android.os.Bundle

import com.shopify.buy3.Storefront
import com.shopify.graphql.support.Input

import it.evrovik.android.connequ.base.BaseViewModel
import it.evrovik.android.connequ.helpers.ShopifyRequestType

class EditPasswordViewModel : BaseViewModel() {
    override fun bindData(arguments: Bundle) {}

    fun editPassword(context: Context, accessToken: String, password: String) {
        val input =
            Storefront.CustomerUpdateInput().setPasswordInput(Input.value(password))
        // Only the field and message of each customer user error come back, and those are what the
        // fragment reads to choose between the success and error dialogs.
        val update = Storefront.CustomerUpdatePayloadQueryDefinition { q ->
            q.customerUserErrors { e -> e.field().message() }
        }
        val taskUpdate =
            Storefront.mutation { mutation ->
                mutation.customerUpdate(
                    accessToken,
                    input,
                    update
                )
            }
        callShopifyRequest(context, taskUpdate, ShopifyRequestType.UPDATE_PASSWORD)
    }
}
