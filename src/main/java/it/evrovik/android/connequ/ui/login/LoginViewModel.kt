/*
 * Reads the starting tab and the news id from the fragment arguments, then removes both keys so a
 * later call on the same bundle falls back to 0 and -1.
 */
package it.evrovik.android.connequ.ui.login

import android.os.Bundle
import it.evrovik.android.connequ.base.BaseViewModel

class LoginViewModel : BaseViewModel() {
    override fun bindData(arguments: Bundle) {
        tabPosition = arguments.getInt("tab_position", 0)
        idNews = arguments.getInt("notification_news_id", -1)
        arguments.remove("notification_news_id")
        arguments.remove("tab_position")
    }

    var tabPosition = 0
    var idNews = -1
}
