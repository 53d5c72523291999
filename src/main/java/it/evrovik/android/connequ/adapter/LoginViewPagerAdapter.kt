/*
 * Two-page pager that shows the login form at position 0 and registration at position 1. idNews
 * goes to the login page and the success callback to registration.
 */
package it.evrovik.android.connequ.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import it.evrovik.android.connequ.ui.login.FormLoginFragment
import it.evrovik.android.connequ.ui.registration.RegistrationFragment

class LoginViewPagerAdapter(
    fragment: Fragment,
    private val idNews: Int = -1,
    private val onRegistrationSuccess: () -> Unit
) :
    FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        // Any position past 1 falls back to the login form.
        return when (position) {
            0 -> FormLoginFragment(idNews)
            1 -> RegistrationFragment(onRegistrationSuccess)
            else -> FormLoginFragment(idNews)
        }
    }
}
