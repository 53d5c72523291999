package it.evrovik.android.connequ.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import it.evrovik.android.connequ.R

class MarketingDialogFragment : DialogFragment{

    constructor():super()

    /*
    * Dialog fragment implementation with marketing approval choice
    * */

    private var onClickListener : ((isClickedYes:Boolean) -> Unit)? = null

    /**
     * The listener lives only in this instance. If the fragment is recreated through the
     * no-argument constructor, the listener is null and the choice is reported as the fragment
     * result TAG instead (key "isClickedYes"), for the opener to listen for.
     */
    constructor(onClickListener : ((isClickedYes:Boolean) -> Unit)) : this(){
        this.onClickListener = onClickListener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_marketing_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The user must tick one of the boxes to close the dialog, because back and outside taps
        // are ignored.
        isCancelable = false

        val checkboxYes = view.findViewById<CheckBox?>(R.id.cb_yes)
        val checkboxNo = view.findViewById<CheckBox?>(R.id.cb_no)

        // Any change of check state counts as a choice, and the dialog closes on the first one.
        checkboxYes?.setOnCheckedChangeListener { _, _ ->
            report(true)
            dismiss()
        }

        checkboxNo?.setOnCheckedChangeListener { _, _ ->
            report(false)
            dismiss()
        }
    }

    private fun report(isClickedYes: Boolean) {
        onClickListener?.invoke(isClickedYes)
            ?: setFragmentResult(TAG!!, bundleOf("isClickedYes" to isClickedYes))
    }

    companion object{
        val TAG: String? = MarketingDialogFragment::class.simpleName
    }
}
