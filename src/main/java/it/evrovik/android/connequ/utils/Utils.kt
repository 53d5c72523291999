/*
 * Stateless helpers for an Android app: they read screen height and device info, map a device
 * title to drawables, turn a signal strength into a distance label, check emails, open links,
 * build the account menu groups, format prices, toggle the navigation bars and check Bluetooth
 * permissions. Nothing is shared between calls. The navigation helpers cast their activity to
 * MainActivity, so they throw ClassCastException for any other activity. The Int extension at the
 * end converts dp to pixels using the system display density.
 */
package it.evrovik.android.connequ.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.util.DisplayMetrics
import android.util.Patterns
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import it.evrovik.android.connequ.MainActivity
import it.evrovik.android.connequ.R
import it.evrovik.android.connequ.helpers.ExpandableListType
import it.evrovik.android.connequ.model.Device
import it.evrovik.android.connequ.ui.account.AccountFragment
import java.text.DecimalFormat
import java.util.Locale

object Utils {

    /**
     * On API 30 and above, the height is the window bounds minus the top and bottom system bar
     * insets, measured even when the bars are hidden; for example, 2400 - 80 - 120 = 2200. Older
     * versions return the display's heightPixels instead.
     */
    fun getScreenHeight(activity: Activity): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val metrics = activity.windowManager.currentWindowMetrics
            val windowInsets = metrics.windowInsets
            val insets = windowInsets.getInsetsIgnoringVisibility(
                WindowInsets.Type.systemBars()
            )
            val bounds = metrics.bounds
            return bounds.height() - insets.top - insets.bottom
        } else {
            val displaymetrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(displaymetrics)
            return displaymetrics.heightPixels
        }
    }

    /**
     * The title must match exactly, including case. Several titles share one drawable, and any
     * unmatched title gets connequ_home.
     */
    fun getDeviceImage(device: Device): Int {
        return when (device.title) {
            "Connequ" -> R.drawable.connequ_home
            "Power Bank" -> R.drawable.asset_battery_back
            "Backpack" -> R.drawable.asset_zaino
            "Zaino" ->  R.drawable.asset_zaino
            "Briefcase" ->  R.drawable.asset_cartella
            "Cartella" ->  R.drawable.asset_cartella
            "Suitecase" -> R.drawable.trolley
            "Valigia" -> R.drawable.trolley
            "Purse" -> R.drawable.asset_borsa
            "Borsa" -> R.drawable.asset_borsa
            "Keychain" -> R.drawable.asset_keychain
            "Portachiavi" -> R.drawable.asset_keychain
            "Lucchetto TSA" -> R.drawable.connequ_home
            else -> R.drawable.connequ_home
        }
    }

    /**
     * Uses the same titles as getDeviceImage but returns the icon, with logo as the fallback, so a
     * new title needs adding to both tables.
     */
    fun getDeviceLogo(device: Device): Int {
        return when (device.title) {
            "Connequ" ->  R.drawable.logo
            "Power Bank" ->  R.drawable.battery_pack_icon
            "Backpack" -> R.drawable.backpack_icon
            "Zaino" -> R.drawable.backpack_icon
            "Briefcase" ->  R.drawable.briefcase_icon
            "Cartella" ->  R.drawable.briefcase_icon
            "Suitecase" -> R.drawable.suitcase_icon
            "Valigia" -> R.drawable.suitcase_icon
            "Purse" -> R.drawable.purse_icon
            "Borsa" -> R.drawable.purse_icon
            "Keychain" -> R.drawable.keychain_icon
            "Portachiavi" -> R.drawable.keychain_icon
            "Lucchetto TSA" -> R.drawable.keychain_icon
            else -> R.drawable.logo
        }
    }

    /**
     * Sorts RSSI in dBm into five bands, each including its upper bound. For example, -35 gives
     * very_close, -50 gives near, -51 gives middle, -80 gives far and -81 gives very_far.
     */
    fun getDistance(context: Context, rssi: Int): String {
        return when {
            rssi >= -35 -> {
                context.getString(R.string.very_close)
            }
            rssi < -35 && rssi >= -50 -> {
                context.getString(R.string.near)
            }
            rssi < -50 && rssi >= -65 -> {
                context.getString(R.string.middle)
            }
            rssi < -65 && rssi >= -80 -> {
                context.getString(R.string.far)
            }
            else -> {
                context.getString(R.string.very_far)
            }
        }
    }

    /**
     * Null or empty input returns false before the regex runs.
     */
    fun isValidEmail(email: String?): Boolean {
        return if (email.isNullOrEmpty()) {
            false
        } else {
            Patterns.EMAIL_ADDRESS.matcher(email).matches()
        }
    }

    fun openExternalBrowser(context: Context, url: String?) {
        if (!url.isNullOrEmpty()) {
            var url = url
            if (!url.startsWith("http://") && !url.startsWith("https://")) url = "http://$url"
            val browserIntent = Intent(
                Intent.ACTION_VIEW, Uri.parse(url)
            )
            // Null or empty URLs skip this entirely. Any exception from startActivity is not
            // caught here.
            context.startActivity(browserIntent)
        }
    }

    /**
     * Builds three groups with one entry each, keyed by localized titles. If two of those strings
     * resolve to the same text, the later group replaces the earlier one.
     */
    fun getExpandableListData(fragment: AccountFragment): Map<String, List<ExpandableListType>> {
        val expandableListDetail: MutableMap<String, List<ExpandableListType>> = mutableMapOf()

        //add visible elements
        val consensus = mutableListOf(
            ExpandableListType.MARKETING
        )
        val devices = mutableListOf(
            ExpandableListType.PRODUCTS
        )
        val settings = mutableListOf(
            ExpandableListType.SETTINGS
        )

        expandableListDetail[fragment.getString(R.string.menage_products)] = devices
        expandableListDetail[fragment.getString(R.string.account_consent)] = consensus
        expandableListDetail[fragment.getString(R.string.account_settings)] = settings

        // mutableMapOf keeps insertion order, and toMap keeps it too, so the groups come out as
        // products, consent, settings.
        return expandableListDetail.toMap()
    }

    fun hideSoftKeyboard(activity: Activity) {
        // Does nothing when no view has focus, because the window token comes from the focused
        // view.
        activity.currentFocus?.let { focusedView ->
            ContextCompat.getSystemService(
                activity,
                InputMethodManager::class.java
            )?.hideSoftInputFromWindow(focusedView.windowToken, 0)
        }
    }

    fun getDeviceModel(): String {
        return Build.MODEL
    }

    fun getDeviceSo(): String {
        return Build.VERSION.RELEASE
    }


    /**
     * toFloat throws NumberFormatException on non-numeric input. The "0.00" pattern always gives
     * two decimals, and the separator follows the default locale, so "12.5" becomes "12.50" or
     * "12,50" before the currency prefix.
     */
    fun priceFormat(amount: String): String {
        val formatter = DecimalFormat("0.00")
        formatter.maximumFractionDigits = 2
        val price = formatter.format(amount.toFloat())
        return "\u20ac $price"
    }

    /**
     * Lowercases all characters and titlecases only the first one.
     */
    fun capitalize(s: String): String {
        // For example, "hELLO wORLD" becomes "Hello world".
        return s.lowercase(Locale.ROOT).replaceFirstChar {
            it.titlecase(Locale.ROOT)
        }
    }


    /**
     * A null binding or navView makes this a no-op.
     */
    fun hideNavButtons(activity: Activity) {
        (activity as MainActivity).binding?.navView?.visibility = View.GONE
    }

    fun showNavButtons(activity: Activity) {
        (activity as MainActivity).binding?.navView?.visibility = View.VISIBLE
    }


    fun hideNavWebButtons(activity: Activity) {
        (activity as MainActivity).binding?.navViewWeb?.visibility = View.GONE
    }

    fun showNavWebButtons(activity: Activity) {
        (activity as MainActivity).binding?.navViewWeb?.visibility = View.VISIBLE
    }

    /**
     * On API 31 and above, scan, connect and BLUETOOTH are all required; below that, only
     * BLUETOOTH. Returns false at the first permission not granted, and true only when all are
     * granted.
     */
    fun checkBlePermissions(context: Context): Boolean {

        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH
            )
        } else {
            arrayOf(
                Manifest.permission.BLUETOOTH
            )
        }
        for (i in permissions) {
            if (ContextCompat.checkSelfPermission(
                    context,
                    i
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }
}

val Int.dpToPx: Int
    get() {
        // Uses the system density rather than a specific Context, and toInt truncates; for
        // example, 3 at density 1.5 gives 4.
        val metrics = Resources.getSystem().displayMetrics
        return (this * metrics.density).toInt()
    }
