package it.evrovik.android.connequ.ui.account

import android.content.Context
import android.os.Bundle

import com.shopify.buy3.Storefront
import com.shopify.graphql.support.Input

import it.evrovik.android.connequ.base.BaseViewModel
import it.evrovik.android.connequ.helpers.ShopifyRequestType
import it.evrovik.android.connequ.model.CustomerData
import it.evrovik.android.connequ.model.CustomerUpdateTagBody
import it.evrovik.android.connequ.model.CustomerUpdateTagBodyRequest

/**
 * Holds the customer shown by the account screens and sends the account requests; every result
 * arrives through the repository state flow.
 */
class AccountViewModel : BaseViewModel() {

    companion object {
        /**
         * Admin tag that marks the customer's account for deletion.
         */
        const val DELETED_TAG = "deleted"

        /**
         * Most elements asked for each list; Shopify serves at most 250 per page.
         */
        private const val MAX_ITEMS = 250
    }

    /**
     * Null until updateUser gets a response, and again whenever updateUser is given null.
     */
    var customer: Storefront.Customer? = null

    /**
     * The account screen takes no arguments.
     */
    override fun bindData(arguments: Bundle) {}

    /**
     * Asks the customer with every field the account screens read: names, e-mail, phone and
     * marketing consent, the addresses, the orders with their line items, total, date and
     * statuses, and the PQ Club metafield.
     */
    fun getUserInfo(context: Context, accessToken: String) {
        // Each list is capped at MAX_ITEMS and no page cursor is asked for: a customer with 300
        // orders gets 250 of them.
        val query = Storefront.query { root ->
            root.customer(accessToken) { customer ->
                customer
                    .firstName()
                    .lastName()
                    .email()
                    .phone()
                    .acceptsMarketing()
                    .addresses(MAX_ITEMS) { addresses ->
                        addresses.edges { edge ->
                            edge.node { address ->
                                address
                                    .address1()
                                    .address2()
                                    .city()
                                    .provinceCode()
                                    .zip()
                            }
                        }
                    }
                    .orders(MAX_ITEMS) { orders ->
                        orders.edges { edge ->
                            edge.node { order ->
                                order
                                    .name()
                                    .processedAt()
                                    .financialStatus()
                                    .fulfillmentStatus()
                                    .totalPrice { price -> price.amount() }
                                    .lineItems(MAX_ITEMS) { lineItems ->
                                        lineItems.edges { lineItemEdge ->
                                            lineItemEdge.node { lineItem -> lineItem.title() }
                                        }
                                    }
                            }
                        }
                    }
                    // The same namespace and key the PQ Club screen creates the metafield with.
                    .metafield("customer_fields", "pqclub") { metafield -> metafield.id().value() }
            }
        }

        shopifyRequestUserInfo(context, query)
    }

    /**
     * Keeps the customer from the latest user info response; null clears it.
     */
    fun updateUser(customer: Storefront.Customer?) {
        this.customer = customer
    }

    /**
     * The update input sets only the marketing consent; only the user errors' field and message
     * are requested, and an empty error list means success.
     */
    fun updateUserMarketing(context: Context, accessToken: String, acceptsMarketing: Boolean) {
        // Input.value sends the consent even when it is false; no other field of the input is set.
        val input = Storefront.CustomerUpdateInput().setAcceptsMarketingInput(Input.value(acceptsMarketing))
        // customerUserErrors is the only field asked of the payload, so the response carries no
        // customer.
        val update = Storefront.CustomerUpdatePayloadQueryDefinition { q ->
            q.customerUserErrors { e -> e.field().message() }
        }
        val taskUpdate =
            Storefront.mutation { mutation -> mutation.customerUpdate(accessToken, input, update) }
        // UPDATE_USER lets the response handler tell this result from the other Shopify requests.
        callShopifyRequest(context, taskUpdate, ShopifyRequestType.UPDATE_USER)
    }

    /**
     * Tags the customer for deletion through the Admin API. userId is the numeric id, the part
     * after the last "/" of the customer id; anything else makes toLong throw.
     */
    fun markAsDeleted(userId: String) {
        deleteAccount(userId, CustomerUpdateTagBodyRequest(CustomerUpdateTagBody(userId.toLong(), DELETED_TAG)))
    }

    /**
     * The user name is the only customer field sent for the multipass token.
     */
    fun generateMultipassToken(username: String) {
        // The name is sent in the email field, so it must be the e-mail the customer logs in with.
        getMultipassToken(CustomerData(username))
    }
}
