package it.evrovik.android.connequ.ui.news

import android.os.Bundle
import it.evrovik.android.connequ.base.BaseViewModel

/**
 * Holds the id of the news a notification asked to open; -1 means none.
 */
class NewsViewModel : BaseViewModel() {

    var idNews = -1

    override fun bindData(arguments: Bundle) {
        // -1 is stored when the screen was not opened by a news notification.
        idNews = arguments.getInt("notification_news_id", -1)
        // Removed after reading so the same notification is not handled twice.
        arguments.remove("notification_news_id")
    }
}
