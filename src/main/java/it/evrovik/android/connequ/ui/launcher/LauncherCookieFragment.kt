/*
 * Shows the cookie notice text with one range turned into an underlined link that opens the cookie
 * URL in the external browser. The continue button stores consent in shared preferences and then
 * navigates to the splash destination. The binding is built in onViewCreated from the view
 * inflated in onCreateView and cleared in onDestroyView, so all access goes through safe calls.
 */
package it.evrovik.android.connequ.ui.launcher

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import it.evrovik.android.connequ.PiquadroApplication
import it.evrovik.android.connequ.R
import it.evrovik.android.connequ.databinding.FragmentLauncherCookieBinding
import it.evrovik.android.connequ.utils.SharedPreferencesManager
import it.evrovik.android.connequ.utils.Utils
import java.util.Locale

/**
 * Fragment per la gestione dell'utilizzo dei cookies
 */
class LauncherCookieFragment : Fragment() {
    /**
     * Non-null only between onViewCreated and onDestroyView.
     */
    private var binding: FragmentLauncherCookieBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_launcher_cookie, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentLauncherCookieBinding.bind(view)
        val text = getString(R.string.launcher_desc)
        val ss = SpannableString(text)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                Utils.openExternalBrowser(textView.context, getString(R.string.cookie_url))
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Forces an underline on top of the default link styling.
                ds.isUnderlineText = true
            }
        }
        // The link covers fixed character offsets in launcher_desc, chosen by device language:
        // Italian 728 to 745, Korean 308 to 327, any other 658 to 677, with the end exclusive. If
        // a translation changes, its offsets must change too, and setSpan throws when the end
        // passes the text length.
        when (Locale.getDefault().language) {
            Locale.ITALIAN.language -> ss.setSpan(clickableSpan, 728, 745, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            Locale.KOREA.language -> ss.setSpan(clickableSpan, 308, 327, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            else -> ss.setSpan(clickableSpan, 658, 677, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding?.tvCookies?.text = ss
        // Without LinkMovementMethod the ClickableSpan never receives taps, and the transparent
        // highlight hides the selection color on press.
        binding?.tvCookies?.movementMethod = LinkMovementMethod.getInstance()
        binding?.tvCookies?.highlightColor = Color.TRANSPARENT

        binding?.btnContinue?.setOnClickListener {
            // The flag is written before navigating and uses the application context rather than
            // the fragment's.
            SharedPreferencesManager(PiquadroApplication.applicationContext()).cookiesEnabled = "Y"
            Navigation.findNavController(it).navigate(R.id.action_navigation_launcher_to_navigation_splash)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
