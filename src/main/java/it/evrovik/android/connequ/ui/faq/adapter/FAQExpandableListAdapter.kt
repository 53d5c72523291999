/*
 * Feeds an expandable list from a list of FAQItem, where each item is one group showing its title
 * and has at most one child holding its description. Items without a description get no child,
 * lose the arrow and become a disabled, non-clickable header; the others show an up or down arrow
 * depending on whether they are expanded. Child rows show the description as plain text, or parsed
 * as HTML for a few fixed group positions. Group and child views are inflated anew on every call.
 */
package it.evrovik.android.connequ.ui.faq.adapter

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import it.evrovik.android.connequ.R
import it.evrovik.android.connequ.ui.faq.FAQItem

/**
 * Adapter della lista di FAQ espandibili
 */
class FAQExpandableListAdapter(
    private val context: Context,
    private val faqList: List<FAQItem>
) : BaseExpandableListAdapter() {

    override fun getGroup(groupPosition: Int): Any {
        return this.faqList[groupPosition]
    }

    /**
     * Group ids are simply positions, so they move with any reordering of faqList; hasStableIds
     * reports false.
     */
    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        // Only child 0 can exist, so childPosition is ignored; a null description becomes "" so
        // the String cast in getChildView succeeds.
        return this.faqList[groupPosition].description ?: ""
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun hasStableIds(): Boolean = false


    override fun getGroupCount(): Int {
        return this.faqList.size
    }

    override fun getChildrenCount(groupPosition: Int): Int {

        // Each FAQ has zero or one child: a description of "abc" gives 1, while null or "" gives 0
        // and the group cannot expand.
        val description = this.faqList[groupPosition].description
        return if (!description.isNullOrEmpty()) {
            1
        } else 0
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        val headerTitle = (this.getGroup(groupPosition) as FAQItem).title

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val groupView = inflater.inflate(R.layout.list_group_faq, parent, false)

        // GroupView views
        val tvTitle = groupView.findViewById<TextView>(R.id.tv_faq_title)

        val ivArrow = groupView.findViewById<ImageView>(R.id.iv_arrow)

        tvTitle.text = headerTitle

        if (getChildrenCount(groupPosition) > 0) {
            if (isExpanded) {
                ivArrow.setImageResource(R.drawable.arrow_up)
            } else {
                ivArrow.setImageResource(R.drawable.arrow_down)
            }
        } else {
            // GONE removes the arrow without leaving space, and disabling the header stops taps on
            // a group that has nothing to expand.
            ivArrow.visibility = View.GONE
            groupView.isClickable = false
            groupView.isEnabled = false

        }

        return groupView
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        // The safe cast falls back to an empty View rather than throwing if the child is not a
        // String.
        val description = getChild(
            groupPosition,
            childPosition
        ) as? String ?: return View(context)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val childView = inflater.inflate(R.layout.list_child_faq, parent, false)

        val faqText = childView.findViewById<TextView>(R.id.tv_faq_description)
        // Alcune FAQ contengono testo HTML
        when (groupPosition) {
            // Only positions 6, 11 and 12 go through Html.fromHtml in legacy mode, and other
            // entries show any markup literally; these are indexes into faqList, so reordering the
            // list changes which entries get parsed.
            6, 11, 12 ->
                faqText.text = Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY)
            else -> faqText.text = description
        }


        return childView
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        // Matches getChildrenCount, so the child row is selectable exactly when it exists.
        val description = this.faqList[groupPosition].description
        return if (!description.isNullOrEmpty()) {
            true
        } else false
    }
}
