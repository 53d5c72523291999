/*
 * Turns a user name into CustomerData and hands it to the inherited getMultipassToken; bindData
 * reads no arguments.
 */
package it.evrovik.android.connequ.ui.shop

import android.os.Bundle

import it.evrovik.android.connequ.base.BaseViewModel
import it.evrovik.android.connequ.model.CustomerData

class ShopViewModel : BaseViewModel() {

    override fun bindData(arguments: Bundle) {
    }

    fun generateMultipassToken(username: String) {
        getMultipassToken(CustomerData(username))
    }
}
