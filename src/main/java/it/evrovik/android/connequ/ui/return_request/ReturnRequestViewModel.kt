/*
 * Holds the redirect URL taken from the fragment arguments; a missing key gives an empty string,
 * not null.
 */
package it.evrovik.android.connequ.ui.return_request

import android.os.Bundle
import it.evrovik.android.connequ.base.BaseViewModel

class ReturnRequestViewModel: BaseViewModel(){
    var multipassUrl : String?= null

    override fun bindData(arguments: Bundle) {
        multipassUrl = arguments.getString("multipass_url_redirect", "")
    }

}
