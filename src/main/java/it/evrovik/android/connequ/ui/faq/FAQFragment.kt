/*
 * Shows a fixed list of question and answer pairs in an expandable list, plus a footer text in
 * which one URL is made tappable. onViewCreated sets the binding, gets the view model, builds the
 * adapter from getFAQs and then calls setupFaqWeb, which writes through that binding. The
 * lifecycle hooks hide the navigation buttons on resume and stop, and show them again when the
 * view is destroyed.
 */
package it.evrovik.android.connequ.ui.faq

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.lifecycle.ViewModelProvider
import it.evrovik.android.connequ.R
import it.evrovik.android.connequ.base.BaseFragment
import it.evrovik.android.connequ.databinding.FragmentFqBinding
import it.evrovik.android.connequ.ui.faq.adapter.FAQExpandableListAdapter
import it.evrovik.android.connequ.utils.Utils

class FAQFragment : BaseFragment<FragmentFqBinding, FAQViewModel>() {
    override var viewModel:FAQViewModel? = null
    override var binding: FragmentFqBinding? =null
    override val layoutResource: Int
        get() = R.layout.fragment_fq

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding=FragmentFqBinding.bind(view)
        viewModel= ViewModelProvider(this).get(FAQViewModel::class.java)
        // When viewModel is null, the elvis operator gives the adapter an empty list, so the
        // expandable list renders with no groups.
        val adapter = FAQExpandableListAdapter(requireContext(), viewModel?.getFAQs(view.context)?: listOf())
        binding?.expandableListView?.setAdapter(adapter)
        // This must run after binding is assigned. Otherwise the safe calls in setupFaqWeb find a
        // null binding and the footer text is never set.
        setupFaqWeb()
    }


    private fun setupFaqWeb()
    {
        val faqUrl= "https://www.shop.example/pages/contact"
        val linkText = getString(R.string.faq_footer_3_text)
        // This is a case-insensitive search from index 0, so only the first occurrence is linked.
        // The footer string must contain faqUrl. Otherwise indexOf returns -1 and setSpan gets a
        // negative start.
        val faqUrlIndex= linkText.indexOf(faqUrl, 0, false)

        val linkSpanableString = SpannableString(linkText)

        val faqUrlClickableSpan=object:ClickableSpan()
        {
            override fun onClick(widget: View) {
                Utils.openExternalBrowser(requireContext(), faqUrl)
                Utils.hideNavButtons(requireActivity())
            }
        }
        // The span covers start up to start plus the URL length, with the end excluded. For
        // example, a URL found at index 10 with length 40 spans characters 10 to 49.
        linkSpanableString.setSpan(
            faqUrlClickableSpan, faqUrlIndex, faqUrlIndex + faqUrl.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding?.tvFaqFooter3?.text = linkSpanableString
        // Without LinkMovementMethod, the TextView does not pass taps to the ClickableSpan and the
        // link does nothing.
        binding?.tvFaqFooter3?.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onResume() {
        super.onResume()
        binding?.toolbar?.run {
            setTitleText(getString(R.string.faq))
            // The left toolbar action sends the same back event as the system back button, through
            // the activity's dispatcher.
            setLeftActionImage(R.drawable.icon_arrow_back, { activity?.onBackPressedDispatcher?.onBackPressed() }, R.string.back)
        }

        Utils.hideNavButtons(requireActivity())
    }

    override fun onStop() {
        super.onStop()
        Utils.hideNavButtons(requireActivity())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This is the only hook here that shows the buttons again, so leaving this screen restores
        // them.
        Utils.showNavButtons(requireActivity())
    }
}
