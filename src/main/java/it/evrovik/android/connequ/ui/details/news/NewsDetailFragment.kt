/*
 * Displays one news item received through the fragment arguments. In onViewCreated the view model
 * is obtained and given the arguments Bundle, and only then read to fill the image, title and
 * description, so bindData must run before those reads. The web button opens the item's link in an
 * external browser.
 */
package it.evrovik.android.connequ.ui.details.news

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import it.evrovik.android.connequ.R
import it.evrovik.android.connequ.base.BaseFragment
import it.evrovik.android.connequ.databinding.FragmentNewsDetailBinding
import it.evrovik.android.connequ.utils.Utils

class NewsDetailFragment : BaseFragment<FragmentNewsDetailBinding, NewsDetailViewModel>() {
    override var binding: FragmentNewsDetailBinding? = null
    override var viewModel: NewsDetailViewModel? = null
    override val layoutResource: Int = R.layout.fragment_news_detail

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this)[NewsDetailViewModel::class.java]
        binding = FragmentNewsDetailBinding.bind(view)

        // With no arguments selectedNews stays null, leaving the texts empty and the image
        // resource 0.
        arguments?.let {
            viewModel?.bindData(it)

        }

        binding!!.ivNews.setImageResource(viewModel?.selectedNews?.picture ?: 0)
        binding?.tvTitle?.text = viewModel?.selectedNews?.title
        binding?.tvDescription?.text = viewModel?.selectedNews?.text
        binding?.apply {
            btnWeb.setOnClickListener {
                Utils.openExternalBrowser(it.context,viewModel?.selectedNews?.link)
            }
        }

    }

    override fun onResume() {
        super.onResume()
        binding?.toolbar?.apply {
            resetLeft()
            setTitleText(getString(R.string.title_news))
            // The back arrow hands off to the activity's back dispatcher; the toolbar is set up
            // again on every resume.
            setLeftActionImage(R.drawable.icon_arrow_back,
                    { activity?.onBackPressedDispatcher?.onBackPressed() }, R.string.back)
        }
    }

}
