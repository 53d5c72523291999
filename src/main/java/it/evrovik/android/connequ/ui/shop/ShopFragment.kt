/*
 * Shows the shop in a WebView after asking the view model for a multipass token for the stored
 * user name. The repository's network state flow delivers the answer, and its redirect URL is
 * loaded into the WebView. A WebViewClient keeps shop links inside the WebView, sends account
 * pages without a query to the storefront home page, and opens every other link in the external
 * browser. The activity's web navigation bar drives back, forward and exit, while lifecycle
 * callbacks swap it with the normal navigation buttons.
 */
package it.evrovik.android.connequ.ui.shop

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import it.evrovik.android.connequ.MainActivity
import it.evrovik.android.connequ.R
import it.evrovik.android.connequ.base.BaseFragment
import it.evrovik.android.connequ.databinding.FragmentShopBinding
import it.evrovik.android.connequ.network.NetworkRepository
import it.evrovik.android.connequ.utils.Utils

import kotlinx.coroutines.launch

class ShopFragment : BaseFragment<FragmentShopBinding, ShopViewModel>() {
    override var binding: FragmentShopBinding? = null
    override var viewModel: ShopViewModel? = null
    override val layoutResource: Int = R.layout.fragment_shop

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[ShopViewModel::class.java]
        binding = FragmentShopBinding.bind(view)
        // The collector is tied to the fragment lifecycle and stored in mJob; every emitted state,
        // null included, reaches onShopifyResponse and ends the loading indicator.
        mJob = lifecycleScope.launch {
            viewModel?.repository?.dataNetworkState?.collect {
                onShopifyResponse(it)
            }
        }
        val client = object : WebViewClient() {
            // Returning true cancels the WebView's own load, and false lets it load the page
            // itself.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Account pages opened without a query string are sent back to the storefront home
                // page instead of being followed: the original load is cancelled.
                return if (request != null &&
                    request.url.path?.contains("/account") == true &&
                    request.url.query == null
                ) {
                    view?.loadUrl("https://www.storefront.example")
                    true
                } else if (request != null && request.url.host?.contains("storefront.example") == true) {
                    // Any host containing the shop domain stays inside the WebView.
                    false
                } else {
                    // Links outside the shop are opened in the external browser
                    context?.let {
                        Utils.openExternalBrowser(
                            it,
                            request?.url.toString()
                        )
                    }
                    // True is returned even when context is null, so the link is then simply
                    // dropped.
                    true
                }
            }
        }
        binding?.webView?.webViewClient = client
        // The SetJavaScriptEnabled lint warning is suppressed on onViewCreated for this line.
        binding?.webView?.settings?.javaScriptEnabled = true
        // Loading is switched on before the token request and switched off once a state arrives
        // from the collector above.
        viewModel?.setLoading(true)
        viewModel?.generateMultipassToken(mSharedPref.getUserName())
        (activity as? MainActivity)?.binding?.navViewWeb?.setOnItemSelectedListener {
            when (it.itemId) {
                R.id.navigation_back -> {
                    binding?.webView?.apply {
                        if (canGoBack()) {
                            goBack()
                        }
                    }
                }

                R.id.navigation_forward -> {
                    binding?.webView?.apply {
                        if (canGoForward()) {
                            goForward()
                        }
                    }
                }

                R.id.navigation_exit -> {
                    // Exit goes through the activity's back dispatcher rather than closing the
                    // fragment directly.
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }
            true
        }
    }

    private fun onShopifyResponse(response: NetworkRepository.NetworkState?) {
        when (response) {
            is NetworkRepository.NetworkState.NetworkSuccessMultipassToken -> {
                // The null-or-empty check is what keeps the !! on the next line from throwing.
                if (response.urlRedirect.isNullOrEmpty().not()) {
                    binding?.webView?.loadUrl(response.urlRedirect!!)
                }
            }

            else -> {}
        }
        viewModel?.setLoading(false)
    }

    override fun onResume() {
        super.onResume()
        viewModel?.repository?.cleanStateFlow()
        Utils.hideNavButtons(requireActivity())
        Utils.showNavWebButtons(requireActivity())
    }

    override fun onStop() {
        super.onStop()
        // Like onResume, stopping keeps the web buttons shown; only onDestroyView restores the
        // normal ones.
        Utils.hideNavButtons(requireActivity())
        Utils.showNavWebButtons(requireActivity())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The WebView is destroyed before the normal navigation buttons come back.
        binding?.webView?.destroy()
        Utils.hideNavWebButtons(requireActivity())
        Utils.showNavButtons(requireActivity())
    }
}
