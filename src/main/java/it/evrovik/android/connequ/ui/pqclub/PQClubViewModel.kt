/*
 * Holds the PQ Club flag and metafield id taken from the navigation arguments. It turns the
 * fragment's calls into request models for BaseViewModel's createMetafield, updateMetafield and
 * getMultipassToken.
 */
package it.evrovik.android.connequ.ui.pqclub

import android.os.Bundle
import it.evrovik.android.connequ.base.BaseViewModel
import it.evrovik.android.connequ.model.AccountUpdateRequest
import it.evrovik.android.connequ.model.CustomerData
import it.evrovik.android.connequ.model.Metafield
import it.evrovik.android.connequ.model.MetafieldUpdateBodyRequest
import it.evrovik.android.connequ.model.MetafieldUpdateRequest

class PQClubViewModel : BaseViewModel() {
    var pqClubFlag = false
    var metafieldId: String? = null

    override fun bindData(arguments: Bundle) {
        // Missing keys give false and null, so the fragment starts switched off and takes the
        // create path.
        pqClubFlag = arguments.getBoolean("PQ_Club", false)
        metafieldId = arguments.getString("metafield_id", null)
    }

    fun createMetafieldForCustomer(userId: String, pqClubFlag: Boolean) {
        createMetafield(userId, AccountUpdateRequest(
            Metafield("pqclub", pqClubFlag, "boolean", "customer_fields"))
        )
    }

    fun updateUserMetafield(userId: String, metafieldId: String, pqClubFlag: Boolean) {
        // The id must be numeric, because toLong throws NumberFormatException on text such as
        // "abc".
        val request = MetafieldUpdateBodyRequest(metafieldId.toLong(), pqClubFlag)
        updateMetafield(userId, metafieldId, MetafieldUpdateRequest(request))
    }

    fun generateMultipassToken(username: String) {
        getMultipassToken(CustomerData(username))
    }

}
