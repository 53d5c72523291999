package it.evrovik.android.connequ.utils

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import it.evrovik.android.connequ.R

/**
 * The app's dialogs: one shared loading dialog and the message dialogs with up to two buttons.
 */
object DialogUtils {

    /**
     * Only one loading dialog exists at a time; it is kept here so hideLoadingDialog can close it.
     */
    private var loadingDialog: Dialog? = null

    /**
     * Shows the loading layout in a dialog that cannot be cancelled; a null activity shows nothing
     * and a call while one is already showing for the same activity does nothing.
     */
    fun showLoadingDialog(activity: Activity?) {
        if (activity == null) return
        // A dialog showing for another activity is replaced by a new one for this activity.
        if (loadingDialog?.isShowing == true && loadingDialog?.ownerActivity == activity) return
        // The old dialog is closed before its reference is overwritten, or nothing could close it.
        hideLoadingDialog()
        loadingDialog = Dialog(activity).apply {
            // Must precede setContentView; Android throws when a window feature is requested after
            // content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.loading)
            // Transparent so only the loading layout itself shows, without the default dialog
            // frame.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCancelable(false)
            show()
        }
    }

    /**
     * A dialog whose activity is already destroyed went with its window, so it is only dropped.
     */
    fun hideLoadingDialog() {
        loadingDialog?.let { if (it.ownerActivity?.isDestroyed != true) it.dismiss() }
        loadingDialog = null
    }

    /**
     * Shows title and message. The positive button appears when it has a text or a listener, its
     * text defaulting to ok; the negative button appears when it has a text or a listener, or as
     * the only button (ok, closing the dialog) when there is no positive one. A null listener just
     * closes the dialog. A null activity shows nothing.
     */
    fun showDialog(
        activity: Activity?,
        title: String?,
        message: String?,
        positiveText: String? = null,
        negativeText: String? = null,
        positiveListener: DialogInterface.OnClickListener? = null,
        negativeListener: DialogInterface.OnClickListener? = null
    ) {
        if (activity == null) return
        val builder = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
        val hasPositive = positiveText != null || positiveListener != null
        if (hasPositive) {
            builder.setPositiveButton(positiveText ?: activity.getString(R.string.ok), positiveListener)
        }
        // Example: showDialog(a, t, m) shows one ok button as negative; with only positiveListener
        // set, one positive ok button.
        if (negativeText != null || negativeListener != null || !hasPositive) {
            builder.setNegativeButton(negativeText ?: activity.getString(R.string.ok), negativeListener)
        }
        builder.show()
    }
}
