/*
 * Hosts a WebView that loads the URL passed in the arguments and keeps shop pages inside it.
 * onViewCreated hands the arguments to the view model. Only when the URL is non-empty does it
 * install a client that redirects bare account links to product registration, lets shop pages load
 * in place and opens other links externally. Navigation buttons are hidden while the screen is
 * visible and shown again when its view is destroyed, and the WebView is destroyed at that point
 * too.
 */
package it.evrovik.android.connequ.ui.add_products

import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProvider
import it.evrovik.android.connequ.R
import it.evrovik.android.connequ.base.BaseFragment
import it.evrovik.android.connequ.databinding.FragmentAddProductsBinding
import it.evrovik.android.connequ.utils.Utils

class AddProductsFragment : BaseFragment<FragmentAddProductsBinding, AddProductsViewModel>() {

    override var binding: FragmentAddProductsBinding? = null
    override var viewModel: AddProductsViewModel? = null
    override val layoutResource = R.layout.fragment_add_products

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this).get(AddProductsViewModel::class.java)
        binding = FragmentAddProductsBinding.bind(view)
        // bindData must run before multipassUrl is read below, because it is the only place the
        // URL is set.
        arguments?.let { bundle ->
           viewModel?.bindData(bundle)
        }
        // bindData stores an empty string when the key is missing, so a missing URL leaves the
        // WebView blank and installs no client.
        viewModel?.multipassUrl.takeIf { !it.isNullOrEmpty() }?.let {

            val webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {

                    request?.let {
                        // Only an account path with no query string is redirected; account links
                        // that already carry a query load normally.
                        if (request.url.path?.contains("/account") == true && request.url.query == null) {
                            view?.loadUrl("https://www.shop.example/account?view=register_product")
                            // Cancels the original link, so it does not replace the page just started.
                            return true
                        }
                        // Returning false lets the WebView load any host whose name contains the
                        // shop domain.
                        if (request.url.host?.contains("shop.example") == true)
                            return false
                    }

                    //per qualsiasi link che non sia del dominio del sito
                    // viene aperto nel browser esterno
                    context?.let {
                        Utils.openExternalBrowser(it, request?.url.toString())
                    }
                    return true
                }
            }
            
            binding?.webView?.webViewClient = webViewClient
            binding?.webView?.settings?.javaScriptEnabled = true
            // The value passed the non-empty check just above.
            binding?.webView?.loadUrl(viewModel?.multipassUrl!!)
        }

    }

    override fun onResume() {
        super.onResume()
        viewModel?.repository?.cleanStateFlow()
        binding?.toolbar?.let {
            it.setTitleText(getString(R.string.registra_prodotti))
            it.setLeftActionImage(R.drawable.icon_arrow_back, {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }, R.string.back)
        }
        Utils.hideNavButtons(requireActivity())
    }

    override fun onStop() {
        super.onStop()
        // Navigation buttons are hidden again on stop, not only on resume.
        Utils.hideNavButtons(requireActivity())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.webView?.destroy()
        // The buttons are shown again only here, when the view is torn down.
        Utils.showNavButtons(requireActivity())
    }
}
