package it.evrovik.android.connequ.utils

import it.evrovik.android.connequ.R

/**
 * A page position of the login pager indexes TAB_TITLES directly.
 */
object Constants {

    /**
     * Titles of the login tabs, in page order: 0 is login, 1 is registration.
     */
    val TAB_TITLES = intArrayOf(
        R.string.tab_title_accedi,
        R.string.tab_title_registrati
    )
}
