/*
 * Builds Storefront GraphQL requests for the login flow and hands them to sender methods of
 * BaseViewModel. Results are not returned here: the fragment reads them from the repository's
 * state flow. loginUser creates a customer access token from the credentials, and getUserInfo
 * looks up the customer id for that token.
 */
package it.evrovik.android.connequ.ui.login

import android.content.Context
import android.os.Bundle
import com.shopify.buy3.Storefront
import it.evrovik.android.connequ.base.BaseViewModel
import it.evrovik.android.connequ.helpers.ShopifyRequestType

class FormLoginViewModel : BaseViewModel() {


    fun loginUser(context: Context, email: String, psw: String) {
        val customerAccessTokenCreateInput = Storefront.CustomerAccessTokenCreateInput(email, psw)

        // Only the token and its expiry are selected, because those are the fields the fragment
        // reads.
        val accessTokenQuery = Storefront.CustomerAccessTokenQueryDefinition {
            it
                    .accessToken()
                    .expiresAt()
        }
        // customerUserErrors is requested so the fragment can tell rejected credentials apart from
        // a missing token.
        val accessTokenCreatePayload = Storefront.CustomerAccessTokenCreatePayloadQueryDefinition {
            it.customerAccessToken(accessTokenQuery)
                    .customerUserErrors {
                        it.field()
                                .message()
                    }
        }

        val query = Storefront.mutation {
            it.customerAccessTokenCreate(customerAccessTokenCreateInput, accessTokenCreatePayload)
        }

        callShopifyRequest(context, query, ShopifyRequestType.LOGIN)
    }

    fun getUserInfo(context: Context, accessToken: String) {
        // The customer is resolved from the access token, and only its id is requested.
        val query = Storefront.query { root ->
            root.customer(accessToken) { it.id() }
        }

        shopifyRequestUserInfo(context, query)
    }

    /**
     * Login needs no fragment arguments.
     */
    override fun bindData(arguments: Bundle) {

    }
}
