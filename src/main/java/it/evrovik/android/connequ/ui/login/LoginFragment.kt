/*
 * Hosts the login pages in a ViewPager2 whose page changes only under program control. Fragment
 * arguments go to the view model first, which supplies the starting tab and the news id. The
 * adapter receives that id and a callback that returns to the first tab, and a TabLayoutMediator
 * labels the tabs.
 */
package it.evrovik.android.connequ.ui.login

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import it.evrovik.android.connequ.R
import it.evrovik.android.connequ.adapter.LoginViewPagerAdapter
import it.evrovik.android.connequ.base.BaseFragment
import it.evrovik.android.connequ.databinding.FragmentLoginBinding
import it.evrovik.android.connequ.utils.Constants

class LoginFragment : BaseFragment<FragmentLoginBinding, LoginViewModel>() {

    override var binding: FragmentLoginBinding? = null
    override var viewModel: LoginViewModel? = null

    override val layoutResource: Int = R.layout.fragment_login

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        binding = FragmentLoginBinding.bind(view)
        // Without arguments the view model keeps its defaults: tab 0 and news id -1.
        arguments?.let {
            viewModel!!.bindData(it)
        }
        val viewPager: ViewPager2 = binding!!.viewPager
        val tabLayout: TabLayout = binding!!.tabLayout
        // The callback jumps back to the first tab without animation. It uses the current binding,
        // since the restored registration page keeps the callback of the first view.
        val adapter = LoginViewPagerAdapter(this, viewModel?.idNews ?: -1, {
            binding?.viewPager?.setCurrentItem(0, false)
        })
        // Swiping between pages is disabled.
        viewPager.isUserInputEnabled = false
        viewPager.adapter = adapter
        // One neighbouring page is kept alive on each side of the current page.
        viewPager.offscreenPageLimit = 1
        // Each page position must have a matching entry in Constants.TAB_TITLES, otherwise
        // indexing fails.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = context?.resources?.getString(Constants.TAB_TITLES[position]) ?: ""
        }.attach()
        // The page is selected after attach and without animation. tabPosition must be a valid
        // page index of the adapter.
        viewPager.setCurrentItem(viewModel!!.tabPosition, false)
    }
}
