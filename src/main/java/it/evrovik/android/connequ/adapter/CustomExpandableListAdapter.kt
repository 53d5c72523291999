/*
 * Builds an expandable list where each group title maps to a list of ExpandableListType entries,
 * and each entry picks which child layout to inflate. Both group and child lookups go through the
 * title list: a group position selects a title, and that title is the key into the detail map.
 * Taps on the buttons and on the marketing switch inside child layouts go to one callback as an
 * ExpandableBtnType plus a Boolean. acceptMarketing is read each time a child view is built, so a
 * new value shows once children are redrawn.
 */
package it.evrovik.android.connequ.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import it.evrovik.android.connequ.R
import it.evrovik.android.connequ.helpers.ExpandableBtnType
import it.evrovik.android.connequ.helpers.ExpandableListType

class CustomExpandableListAdapter : BaseExpandableListAdapter {

    /**
     * Leaves every field null, so the adapter reports zero groups and zero children until the full
     * constructor is used.
     */
    constructor() : super()

    private var context: Context? = null
    private var expandableListTitle: List<String>? = null
    private var expandableListDetail: Map<String, List<ExpandableListType?>>? = null
    /**
     * Public so callers can change the switch state; only getChildView reads it.
     */
    var acceptMarketing: Boolean = false
    private var onClickListener: ((ExpandableBtnType, Boolean) -> Unit)? = null

    constructor(
        context: Context,
        expandableListTitle: List<String>,
        expandableListDetail: Map<String, List<ExpandableListType>>,
        acceptMarketing: Boolean?,
        onClickListener: ((ExpandableBtnType, Boolean) -> Unit)
    ) : this() {
        this.context = context
        this.expandableListTitle = expandableListTitle
        this.expandableListDetail = expandableListDetail
        // A null flag means the switch starts unchecked.
        this.acceptMarketing = acceptMarketing ?: false
        this.onClickListener = onClickListener
    }

    override fun getChild(listPosition: Int, expandedListPosition: Int): Any? {
        // Two-step lookup: group position gives a title, the title gives the detail list, and the
        // child position picks the entry; a title with no map entry yields null.
        return this.expandableListDetail?.get(this.expandableListTitle?.get(listPosition))?.get(expandedListPosition)
    }

    override fun getChildId(listPosition: Int, expandedListPosition: Int): Long {
        // Ids are only positions within a group, so children of different groups share ids;
        // hasStableIds returning false matches this.
        return expandedListPosition.toLong()
    }

    override fun getChildView(
        listPosition: Int,
        expandedListPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val expandedListType = getChild(listPosition, expandedListPosition) as ExpandableListType

        // PRODUCTS and MARKETING each get their own layout; every other entry type falls through
        // to the settings layout.
        val view = when (expandedListType) {
            ExpandableListType.PRODUCTS -> {
                LayoutInflater.from(parent?.context).inflate(R.layout.list_child_products, parent, false)
            }
            ExpandableListType.MARKETING -> {
                LayoutInflater.from(parent?.context).inflate(R.layout.list_child_marketing, parent, false)
            }
            else -> {
                LayoutInflater.from(parent?.context).inflate(R.layout.list_child_settings, parent, false)
            }
        }

        // Each child layout only contains some of these controls, so missing ones are skipped
        view?.findViewById<SwitchCompat>(R.id.sw_marketing_opt)?.isChecked = acceptMarketing
        // The listener is attached after isChecked is set, so applying the initial state does not
        // fire the callback; the Boolean passed on is the new switch state.
        view?.findViewById<SwitchCompat>(R.id.sw_marketing_opt)?.setOnCheckedChangeListener { _, isChecked ->
            onClickListener?.invoke(ExpandableBtnType.EDIT_ACCEPT_MARKETING, isChecked)
        }
        // Button taps carry no state of their own, so these callbacks always pass true as the
        // Boolean.
        view?.findViewById<TextView?>(R.id.btn_delete_account)?.setOnClickListener {
            onClickListener?.invoke(ExpandableBtnType.DELETE_ACCOUNT, true)
        }
        view?.findViewById<TextView?>(R.id.btn_psw)?.setOnClickListener {
            onClickListener?.invoke(ExpandableBtnType.EDIT_PASSWORD, true)
        }
        view?.findViewById<TextView?>(R.id.btn_profile)?.setOnClickListener {
            onClickListener?.invoke(ExpandableBtnType.EDIT_ACCOUNT, true)
        }
        view?.findViewById<TextView?>(R.id.btn_return)?.setOnClickListener {
            onClickListener?.invoke(ExpandableBtnType.RETURN_REQUEST, true)
        }
        view?.findViewById<TextView?>(R.id.btn_history)?.setOnClickListener {
            onClickListener?.invoke(ExpandableBtnType.ORDERS_HISTORY, true)
        }

        return view
    }

    override fun getChildrenCount(listPosition: Int): Int {
        // Zero when the title has no map entry or the adapter holds no data.
        return this.expandableListDetail?.get(this.expandableListTitle?.get(listPosition))?.size ?: 0
    }

    override fun getGroup(listPosition: Int): Any? {
        return this.expandableListTitle?.get(listPosition)
    }

    override fun getGroupCount(): Int {
        // Zero groups when the no-arg constructor was used.
        return this.expandableListTitle?.size ?: 0
    }

    override fun getGroupId(listPosition: Int): Long {
        return listPosition.toLong()
    }

    override fun getGroupView(
        listPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val listTitle = getGroup(listPosition) as String

        val view = LayoutInflater.from(parent?.context).inflate(R.layout.list_group, parent, false)

        view.findViewById<TextView>(R.id.tv_group).text = listTitle

        // Expanded groups hide the separator and show the up arrow; collapsed groups show the
        // separator and the down arrow.
        view.findViewById<View>(R.id.separator).visibility = if (isExpanded) View.GONE else View.VISIBLE

        val image = view.findViewById<ImageView>(R.id.iv_arrow)

        if(isExpanded) image.setImageResource(R.drawable.arrow_up)
        else image.setImageResource(R.drawable.arrow_down)

        return view
    }

    override fun hasStableIds(): Boolean {
        // False tells the list not to rely on ids staying with the same items across data changes.
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        // Children are not selectable as list items; interaction happens only through the controls
        // wired in getChildView.
        return false
    }

}
