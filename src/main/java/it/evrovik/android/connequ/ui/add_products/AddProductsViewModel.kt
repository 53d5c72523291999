/*
 * Holds the registration page URL, taken from the arguments by bindData; a missing key gives an
 * empty string.
 */
package it.evrovik.android.connequ.ui.add_products

import android.os.Bundle
import it.evrovik.android.connequ.base.BaseViewModel

class AddProductsViewModel : BaseViewModel() {

    var multipassUrl: String? = null

    override fun bindData(arguments: Bundle) {
        multipassUrl = arguments.getString("multipass_url_redirect", "")
    }
}
