/*
 * Builds a Storefront customerRecover mutation for the given email, asking for the field and
 * message of each customer user error, and passes it to the inherited shopifyRequestResetPassword;
 * the fragment reads the outcome from the repository's state flow.
 */
package it.evrovik.android.connequ.ui.reset_psw

import android.content.Context
import android.os.Bundle
import com.shopify.buy3.Storefront
import it.evrovik.android.connequ.base.BaseViewModel

class ResetPasswordViewModel: BaseViewModel() {

    fun recoverPassword(context: Context, email: String) {
        val errorQueryDefinition = Storefront.CustomerRecoverPayloadQueryDefinition { q ->
            q.customerUserErrors { error ->
                error.field().message()
            }
        }

        val mutationQuery = Storefront.mutation { m ->
            m.customerRecover(
                email, errorQueryDefinition
            )
        }
        shopifyRequestResetPassword(context, mutationQuery)
    }

    override fun bindData(arguments: Bundle) {}
}
