/*
 * Shows the news list and opens a news detail on tap. onViewCreated sets up the view model, takes
 * the notification id from the arguments, builds the adapter, asks for the news and then collects
 * the shared repository state in mJob. onNewsResponse turns a success into list rows, plus the
 * one-time notification open, and turns an error into a dialog. It hides the loading in both cases
 * and ignores every other state.
 */
package it.evrovik.android.connequ.ui.news

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import it.evrovik.android.connequ.R
import it.evrovik.android.connequ.adapter.NewsRecyclerViewAdapter
import it.evrovik.android.connequ.base.BaseFragment
import it.evrovik.android.connequ.model.News
import it.evrovik.android.connequ.network.NetworkRepository
import it.evrovik.android.connequ.utils.DialogUtils
import it.evrovik.android.connequ.utils.PiquadroToolbar
import kotlinx.coroutines.launch

/**
 * The news tab: the registry's news list; a news opens its detail. Opened by a news notification
 * (bundle key notification_news_id), it opens that news as soon as the list arrives.
 */
class NewsFragment : BaseFragment<ViewBinding, NewsViewModel>() {
    override var binding: ViewBinding? = null
    override var viewModel: NewsViewModel? = null
    override val layoutResource: Int = R.layout.fragment_news

    private var newsAdapter: NewsRecyclerViewAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProvider(this) scopes the view model to this fragment, so it is kept across
        // configuration changes.
        viewModel = ViewModelProvider(this)[NewsViewModel::class.java]
        // The binding's root is the inflated view itself, and no generated binding class is used.
        binding = ViewBinding { view }

        // bindData removes the notification id from the arguments. When the view is created again,
        // for example on return from the detail, idNews is reset to -1 and the news does not open
        // a second time.
        arguments?.let { viewModel?.bindData(it) }

        newsAdapter = NewsRecyclerViewAdapter { news -> openNews(news) }
        view.findViewById<RecyclerView>(R.id.rv_news).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = newsAdapter
        }

        // The loading stays on until a success or an error state arrives.
        viewModel?.setLoading(true)
        // Requested before collecting, so a state left by another screen's request is not handled here.
        viewModel?.getNews()
        mJob = lifecycleScope.launch {
            viewModel?.repository?.dataNetworkState?.collect {
                onNewsResponse(it)
            }
        }
    }

    private fun onNewsResponse(response: NetworkRepository.NetworkState?) {
        when (response) {
            is NetworkRepository.NetworkState.NetworkSuccessNews -> {
                viewModel?.setLoading(false)
                // A null news list is handled as an empty one, so the adapter is still called.
                val news = response.news ?: listOf()
                newsAdapter?.addNews(news)
                // The news of a notification opens once; an id not in the list leaves the list shown.
                val idNews = viewModel?.idNews ?: -1
                if (idNews != -1) {
                    viewModel?.idNews = -1
                    news.find { it.id == idNews }?.let { openNews(it) }
                }
            }

            is NetworkRepository.NetworkState.NetworkError -> {
                viewModel?.setLoading(false)
                DialogUtils.showDialog(
                    activity,
                    getString(R.string.app_name),
                    response.message ?: getString(R.string.generic_error)
                )
            }

            else -> {}
        }
    }

    /**
     * The detail gets the News serialized under news_select. Nothing is navigated once the
     * fragment's view is gone.
     */
    private fun openNews(news: News) {
        val bundle = Bundle()
        bundle.putSerializable("news_select", news)
        view?.let { Navigation.findNavController(it).navigate(R.id.newsDetailFragment, bundle) }
    }

    override fun onResume() {
        super.onResume()
        // Set on each resume, so the title is written again when the screen comes back from
        // another destination.
        view?.findViewById<PiquadroToolbar>(R.id.toolbar)?.setTitleText(getString(R.string.title_news))
    }
}
