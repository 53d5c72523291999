/*
 * Builds the FAQ entries from string resources on every call and keeps no state of its own. The
 * fragment gets this view model and passes the list straight to its adapter.
 */
package it.evrovik.android.connequ.ui.faq

import android.content.Context
import android.os.Bundle
import it.evrovik.android.connequ.R
import it.evrovik.android.connequ.base.BaseViewModel

class FAQViewModel : BaseViewModel() {
    /**
     * Arguments are ignored, because the content depends only on the resources of the given
     * context.
     */
    override fun bindData(arguments: Bundle) {}

    /**
     * Returns a new list of 19 FAQItem values on each call, resolved in the context's current
     * locale. The entries built from faq_domanda_11 and faq_domanda_18 have only a title, so their
     * description stays null. Most answers go through trimIndent, which drops blank first and last
     * lines and removes the smallest shared indent. For example, "\n    a\n      b\n" becomes "a\n
     * b". Answers 1, 10, 13 and 15 are used exactly as stored.
     */
    fun getFAQs(context: Context) = listOf(
            FAQItem(
                context.getString(R.string.faq_domanda_1),
                context.getString(R.string.faq_risposta_1),
            ),
            FAQItem(
                context.getString(R.string.faq_domanda_2),
                context.getString(R.string.faq_risposta_2).trimIndent(),
            ),
            FAQItem(
                context.getString(R.string.faq_domanda_3),
                context.getString(R.string.faq_risposta_3).trimIndent(),
            ),
            FAQItem(
                context.getString(R.string.faq_domanda_4),
                context.getString(R.string.faq_risposta_4).trimIndent(),
            ),
            FAQItem(
                context.getString(R.string.faq_domanda_5),
                context.getString(R.string.faq_risposta_5).trimIndent(),
            ),
            FAQItem(
                context.getString(R.string.faq_domanda_6),
                context.getString(R.string.faq_risposta_6).trimIndent(),
            ),
            FAQItem(
                context.getString(R.string.faq_domanda_7),
                context.getString(R.string.faq_risposta_7).trimIndent(),
            ),
            FAQItem(
                context.getString(R.string.faq_domanda_8),
                context.getString(R.string.faq_risposta_8).trimIndent(),
            ),
            FAQItem(
                context.getString(R.string.faq_domanda_9),
                context.getString(R.string.faq_risposta_9).trimIndent(),
            ),
            FAQItem(
                context.getString(R.string.faq_domanda_10),
                context.getString(R.string.faq_risposta_10),
            ),
            FAQItem(
                context.getString(R.string.faq_domanda_11)
            ),
            FAQItem(
                context.getString(R.string.faq_domanda_11_B),
                context.getString(R.string.faq_risposta_11).trimIndent(),
            ),
            FAQItem(
                context.getString(R.string.faq_domanda_12),
                context.getString(R.string.faq_risposta_12).trimIndent(),
            ),
            FAQItem(
                context.getString(R.string.faq_domanda_13),
                context.getString(R.string.faq_risposta_13),
            ),
            FAQItem(
                context.getString(R.string.faq_domanda_14),
                context.getString(R.string.faq_risposta_14).trimIndent(),
            ),
            FAQItem(
                context.getString(R.string.faq_domanda_15),
                context.getString(R.string.faq_risposta_15),
            ),
            FAQItem(
                context.getString(R.string.faq_domanda_16),
                context.getString(R.string.faq_risposta_16).trimIndent(),
            ),
            FAQItem(
                context.getString(R.string.faq_domanda_18)
            ),
            FAQItem(
                context.getString(R.string.faq_domanda_19),
                context.getString(R.string.faq_risposta_19).trimIndent(),
            ))

}
