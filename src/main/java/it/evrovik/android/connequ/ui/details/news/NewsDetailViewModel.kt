/*
 * Holds the News read from the Bundle key "news_select": API 33 and above use the typed
 * getSerializable, older versions a safe cast that yields null on a missing or mismatched value.
 */
package it.evrovik.android.connequ.ui.details.news

import android.os.Build
import android.os.Bundle
import it.evrovik.android.connequ.base.BaseViewModel
import it.evrovik.android.connequ.model.News

class NewsDetailViewModel : BaseViewModel(){

    var selectedNews : News? = null

    override fun bindData(arguments: Bundle) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            selectedNews =
                arguments.getSerializable("news_select", News::class.java)
        }else{
            selectedNews= arguments.getSerializable("news_select") as? News
        }
    }
}
