/*
 * Loads the support page in the WebView once the view exists, sets the toolbar's title and back
 * arrow on each resume, and destroys the WebView with the view. binding is non-null only between
 * onViewCreated and onDestroyView.
 */
package it.evrovik.android.connequ.ui.zen_desk

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import it.evrovik.android.connequ.R
import it.evrovik.android.connequ.databinding.FragmentZenDeskBinding

/**
 * The support page (zenDeskFragment destination, opened from the account tab) in a WebView.
 */
class ZenDeskFragment : Fragment(R.layout.fragment_zen_desk) {

    private var binding: FragmentZenDeskBinding? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentZenDeskBinding.bind(view)
        binding?.webViewZd?.apply {
            // The page's links open in this WebView rather than in the browser.
            webViewClient = WebViewClient()
            // The support page runs with JavaScript on, and the lint warning for that is
            // suppressed on the method.
            settings.javaScriptEnabled = true
            loadUrl(SUPPORT_URL)
        }
    }

    override fun onResume() {
        super.onResume()
        binding?.toolbar?.apply {
            // Both sides are reset first so no action set by another screen remains. After that
            // only the left back arrow is set, and it forwards to the activity's back dispatcher.
            resetLeft()
            resetRight()
            setTitleText(R.string.title_zen_desk)
            setLeftActionImage(R.drawable.icon_arrow_back, {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }, R.string.back)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The WebView is destroyed while the binding still holds it, then the reference is
        // dropped.
        binding?.webViewZd?.destroy()
        binding = null
    }

    companion object {
        const val SUPPORT_URL = "https://www.shop.example/pages/contact"
    }
}
