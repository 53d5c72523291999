/*
 * Shows a return request web page in a WebView, loading the multipass URL that the view model
 * reads from the fragment arguments. onViewCreated creates the view model and binding, passes the
 * arguments to bindData, and only then installs the WebViewClient and loads the URL. The client
 * keeps navigation on the shop host inside the WebView and sends other hosts to the external
 * browser. The lifecycle callbacks set up the toolbar and hide the navigation buttons while the
 * screen is shown, then destroy the WebView and show the buttons again when the view goes away.
 */
package it.evrovik.android.connequ.ui.return_request

import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProvider
import it.evrovik.android.connequ.R
import it.evrovik.android.connequ.base.BaseFragment
import it.evrovik.android.connequ.databinding.FragmentReturnRequestBinding
import it.evrovik.android.connequ.utils.Utils

class ReturnRequestFragment: BaseFragment<FragmentReturnRequestBinding, ReturnRequestViewModel>() {
    override var binding: FragmentReturnRequestBinding? = null
    override var viewModel: ReturnRequestViewModel? = null
    override val layoutResource: Int = R.layout.fragment_return_request

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[ReturnRequestViewModel::class.java]
        binding = FragmentReturnRequestBinding.bind(view)

        arguments?.let { viewModel?.bindData(it) }

        // bindData turns a missing argument into an empty string, so this check stops before any
        // WebView setup. The !! in the final loadUrl depends on this early return.
        if(viewModel?.multipassUrl.isNullOrEmpty()) return

        // The account page without a query is redirected to the returns history,
        // other shop pages stay in the WebView and anything else opens in the browser.
        val client = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Returning true after loadUrl cancels the original navigation, so the returns
                // history load is not replaced by the plain account page.
                if(request?.url?.path?.contains("/account") == true && request.url.query == null) {
                    view?.loadUrl("https://www.shop.example/account?view=returns_history")
                    return true
                }
                // Returning false lets the WebView load the page itself. contains accepts any host
                // whose name includes the shop domain text, such as a subdomain.
                return if(request?.url?.host?.contains("shop.example") == true){
                    false
                } else{
                    // If the fragment is detached, context is null and the link is not opened, but
                    // true still cancels the WebView navigation.
                    context?.let { Utils.openExternalBrowser(it,request?.url.toString()) }
                    true
                }
            }
        }

        binding?.webView?.webViewClient = client
        binding?.webView?.settings?.javaScriptEnabled = true
        binding?.webView?.loadUrl(viewModel?.multipassUrl!!)
    }

    override fun onResume() {
        super.onResume()
        binding?.toolbar?.apply {
            resetLeft()
            resetRight()
            setTitleText(R.string.title_return_request)

            setLeftActionImage(R.drawable.icon_arrow_back,{
                activity?.onBackPressedDispatcher?.onBackPressed()
            }, R.string.back)
        }

        // The buttons are hidden again in onStop and are shown only in onDestroyView, so they stay
        // hidden for as long as this view exists.
        Utils.hideNavButtons(requireActivity())
    }

    override fun onStop() {
        super.onStop()
        Utils.hideNavButtons(requireActivity())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The WebView is destroyed here, but the binding still refers to it afterwards.
        binding?.webView?.destroy()
        Utils.showNavButtons(requireActivity())
    }
}
